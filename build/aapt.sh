#!/bin/bash
# Makes R for the app's packages and the AARs' packages, and the resource APK Robolectric reads, with Debian's aapt.
set -euo pipefail
base=$1; target=$2; fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $fw ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
gen=$target/generated-sources/r; out=$target/aapt; mkdir -p $gen $out
resargs=(-S "$base/src/main/res")
pkgs=$(grep -v '^#' "$base/build/r-packages.txt" | tr -s ' \n' ':' | sed 's/^://; s/:$//')
for d in "$target"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then pkgs="$pkgs:$p"; fi
  if [ -d "$d/res" ]; then
    { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i '/android:lStar/d'   # API 31 attr unknown to API-29 framework-res
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +  # aapt2-only tag
    resargs+=(-S "$d/res")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I $fw \
  "${resargs[@]}" "${assets[@]}" -J "$gen" -F "$out/resources.ap_" --extra-packages "$pkgs"
# keep androidx.core's ColorStateListInflaterCompat linkable after dropping android:lStar
for f in $(grep -rl 'ColorStateListItem_lStar = ' "$gen" || true); do
  grep -q 'ColorStateListItem_android_lStar' "$f" || sed -i -E 's#^( *)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$f"
done
