#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): puts the classes of the unpacked AARs on the
# compile and test class paths, links the resources with Debian's aapt2 into R.java and a resource
# APK, and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
flat=$target/aapt
rm -rf "$flat" "$target/generated-sources/r"
mkdir -p "$flat" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"

for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
for jar in "$target"/aars/*/classes.jar; do unzip -qo "$jar" -d "$target/classes"; done
for jar in "$target"/test-aars/*/classes.jar; do unzip -qo "$jar" -d "$target/test-classes"; done

overlays=()
packages=()
for file in "$target"/aars/*.aar; do
    aar=${file%.aar}
    name=$(basename "$aar")
    packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$aar/res" -o "$flat/$name.zip"
        overlays+=(-R "$flat/$name.zip")
    fi
done
aapt2 compile --dir src/main/res -o "$flat/app.zip"
# The app's resources come last, so they win over a library's of the same name (core's custom_dialog).
aapt2 link -o "$flat/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
    --java "$target/generated-sources/r" --auto-add-overlay "${overlays[@]}" -R "$flat/app.zip" \
    -A src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$flat/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=aero.com.koenawin
android_merged_assets=$PWD/src/main/assets
PROPS
