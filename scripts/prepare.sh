#!/usr/bin/env bash
# Unpacks the aars' classes into target/classes (test aars into target/test-classes), runs Debian's
# aapt over the app's and the aars' resources to make R and the resource apk, and writes the
# config that Robolectric reads. Runs from the project root (the pom's generate-sources phase).
set -euo pipefail
T=target
APK=$T/resources.apk
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
newest=$(find src/main/res src/main/AndroidManifest.xml $T/aars -newer "$APK" -print -quit 2>/dev/null || true)
if [ -f "$APK" ] && [ -z "$newest" ] && [ -d $T/generated-sources/r ]; then
  exit 0
fi

unpack() { # aar-dir classes-dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; fi
    done
  done
}
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes

args=(-S src/main/res)
pkgs=()
for d in $T/aars/main/*/; do
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml "${args[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F "$APK"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$APK
android_custom_package=com.quarivel.android.lightmeterv2
CONF
