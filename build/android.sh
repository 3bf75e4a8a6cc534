#!/usr/bin/env bash
# Runs at generate-sources: puts the unpacked AARs' classes on the class path, then makes R (for the
# app and for each AAR's package) and the resource package with Debian's aapt, and tells
# Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
pkgs=()
for a in "$T"/aar/*.aar; do
  # The AARs are copied with their groupId in front (two are named runtime-1.1.1); a copy without
  # it (no dot before its first "-") is left from an older build and is skipped.
  n="${a##*/}"
  case "${n%%-*}" in *.*) ;; *) continue ;; esac
  d="${a%.aar}/"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  dest="$T/classes"
  case "$d" in *monitor-*|*espresso-*) dest="$T/test-classes" ;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  if [ -d "$d"res ] && [ "$dest" = "$T/classes" ]; then
    res+=(-S "${d}res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2)")
  fi
done
rm -rf "$T/generated-sources/r"/*
# The UI kit (com.renremex.ui) and the AgentWeb stand-in read their resources through R classes of
# their own packages; android.support.v4.R (support-v4 has no resources of its own) is read by a
# few screens.
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.renremex.ui:com.just.agentweb:android.support.v4" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.ap_"
# The app keeps its own callcenter3/Manifest.java; aapt's copy of it would clash.
rm -f "$T/generated-sources/r/com/renremex/catering/callcenter3/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.renremex.catering.callcenter3
PROPS
