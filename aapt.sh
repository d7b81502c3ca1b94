#!/usr/bin/env bash
# Resource step of the build: Debian's aapt compiles the app's and the libraries' resources into
# one resource apk and writes R.java for the app and for each library package that has an R.txt.
# Argument: Maven's target folder, where the libraries' archives are copied to aar-files/.
set -euo pipefail
target=$1
# Each archive is unpacked into aars/; its classes go under the project's own classes, never over
# them (javac writes the project's own over them).
mkdir -p "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  lib="$target/aars/$(basename "$aar" .aar)"
  mkdir -p "$lib"
  unzip -qo "$aar" -d "$lib"
  unzip -qn "$lib/classes.jar" -d "$target/classes"
done
res=(-S src/main/res)
packages=()
for lib in "$target"/aars/*/; do
  [ -d "$lib/res" ] && res+=(-S "$lib/res")
  [ -f "$lib/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | cut -d'"' -f2)")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --non-constant-id -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
# Robolectric finds the app through this file on the test classpath.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.welrelia.panace.nfcreader
PROPS
