#!/usr/bin/env bash
# Run by Maven in generate-sources: aars.sh TARGET_DIR JETIFIER_CLASSPATH
# Puts each AAR's classes (and libs/*.jar) on the class path (test-only ones beside the tests),
# rewrites AARs built on the old support library to androidx, and makes R for the app and every AAR
# package with one aapt run, with the resource file and the config that Robolectric reads.
set -eu  # no pipefail: grep -q may close a pipe that unzip still writes to
t=$1 jetifier=$2
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res) packages=()
for scope in main test; do
  out=$t/classes; [ "$scope" = test ] && out=$t/test-aar-classes
  mkdir -p "$out"
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar) dir=$t/aar/unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -qa 'android/support/' \
        && ! unzip -p "$dir/classes.jar" | grep -qa 'androidx/'; then
      java -cp "$jetifier" scripts/Jetify.java "$aar" "$t/aar/$name-androidx.aar"
      rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$t/aar/$name-androidx.aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
config=$t/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalvora.fastearnbdaio
PROPERTIES
