/*
 * Quiz screen on Earn_Activity: newQuestion draws two numbers and shows their sum as a question,
 * and check compares the typed answer, submitting quizPoints on a match.
 */
package com.dalvora.fastearnbdaio;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

/** Asks the sum of two random numbers; a right answer earns quizPoints. */
public class Math_Quiz extends Earn_Activity {
    public int quizPoints = 2;
    public int first, second;
    public TextView questionText;
    public EditText answerText;
    public Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);
        questionText = findViewById(R.id.questiontext);
        answerText = findViewById(R.id.answertext);
        newQuestion();
    }

    public void newQuestion() {
        // nextInt(50) gives 0 to 49, so each number is 1 to 50 and the sum 2 to 100.
        first = random.nextInt(50) + 1;
        second = random.nextInt(50) + 1;
        questionText.setText(first + " + " + second + " = ?");
        answerText.setText("");
    }

    public void check(View view) {
        String answer = answerText.getText().toString().trim();
        if (answer.isEmpty()) {
            answerText.setError(" Enter your Answer");
            answerText.requestFocus();
            return;
        }
        // A text comparison: for 12 + 30 only "42" matches, while "042" or "42.0" count as wrong.
        if (answer.equals(String.valueOf(first + second))) {
            submitPoints(quizPoints + "", "math_quiz");
        } else {
            showToast("Wrong answer ! It was " + (first + second));
        }
        // Any non-empty answer, right or wrong, brings a new question and clears the field; an
        // empty one keeps the question.
        newQuestion();
    }
}
