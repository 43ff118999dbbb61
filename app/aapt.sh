#!/bin/bash
# Compiles the app's resources with the libraries' resources (Debian's aapt): one R.java per package, all with the same
# ids, and the resource package Robolectric loads (test_config.properties points it at it).
set -e
ROOT="$1"; LIBS="$2"; T="$3"; GEN="$T/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN" "$T/test-classes/com/android/tools"
APP_PKGS="com.bratanor.loyalty:com.bratanor.intranet:com.bratanor.commonuser:com.bratanor.commonlogin:com.bratanor.map:com.bratanor.hyperinutils:com.bratanor.commoncommunity"
S=(-S "$ROOT/src/main/res"); while read -r d; do S+=(-S "$d"); done < "$LIBS/aar-res.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$GEN" -M "$ROOT/src/main/AndroidManifest.xml" "${S[@]}" \
  -A "$ROOT/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$APP_PKGS:$(cat "$LIBS/aar-packages.txt")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.bratanor.app
P
