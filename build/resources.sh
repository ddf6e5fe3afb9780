#!/bin/bash
# Unpacks the AARs that the build copied to $1/aars, puts their classes on the class path and makes
# R (com.valmezo.android.ggsj.R and each library's R) and the resource apk with Debian's aapt.
# Usage: build/resources.sh <build folder>
set -e
T="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
cd "$T/aars"
RES=()
PKGS=""
for a in *.aar; do
  d="${a%.aar}"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    case "$d" in
      *androidx.test*) unzip -qo "$d/classes.jar" -d "$T/test-classes" ;;
      *) unzip -qo "$d/classes.jar" -d "$T/classes" ;;
    esac
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$T/aars/$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
cd "$BASE"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "${PKGS#:}"
# the first commit's Manifest.java is the one
rm -f "$T/generated-sources/r/com/valmezo/android/ggsj/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.valmezo.android.ggsj
EOP
