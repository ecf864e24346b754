#!/usr/bin/env bash
# Build step, run by Maven before compiling: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes beside the app's, and has aapt make R and the resource APK from the app's
# res and theirs, then tells Robolectric where those are. Robolectric's own AARs go on the test
# class path through target/test-libs.
set -e
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-libs/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
for a in $t/test-aars/*.aar; do
  unzip -p "$a" classes.jar > $t/aar/test.jar
  unzip -qo $t/aar/test.jar -d $t/test-libs -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-libs/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.example.mplguide7
END
