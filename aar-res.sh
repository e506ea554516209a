#!/usr/bin/env bash
# Run by pom.xml (generate-sources): does what the Android Gradle plug-in would.
# Unpacks each AAR, puts its classes where javac and the tests find them, links the app's and every
# AAR's resources with Debian's aapt (R for the app and each library package), and tells Robolectric
# where the manifest and resources are. $1: framework-res.apk to link against.
set -e
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for a in $t/aar/*.aar $t/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=$t/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  case $a in $t/aar-test/*) c=$t/test-classes ;; *) c=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $c -x 'META-INF/*'
  done
done
res=() packages=()
for d in $t/aar-x/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$1" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
b=$(pwd)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n' \
  "$b/src/main/AndroidManifest.xml" "$b/$t/resources.ap_" "$b/src/main/assets" elralia.deptofcomputerscience \
  > $t/test-classes/com/android/tools/test_config.properties
