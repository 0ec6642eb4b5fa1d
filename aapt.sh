#!/usr/bin/env bash
# Unpacks each AAR (Maven puts none on a class path) and its classes into the class output (an apklib's sources
# are compiled from where they are unpacked), then makes R.java
# and the resource apk (resources.ap_) with Debian's aapt from the app's res/ and assets/ and the AARs' res/.
# Called by the build: aapt.sh <dir of AARs> <framework-res.apk> <target dir> <classes dir> <test classes dir>
# (the AARs under <dir of AARs>/test go to the test classes only)
set -euo pipefail
aars=$(realpath "$1") framework=$2 target=$(realpath "$3") classes=$4 testClasses=$5
main=$(cd "$(dirname "$0")" && pwd)/src/main
res=() pkgs=()
unpack() { # unpack <aar> <classes dir>
  dir=${1%.*}
  rm -rf "$dir" && mkdir -p "$dir" "$2" && (cd "$dir" && jar xf "$1")
  [ ! -f "$dir/classes.jar" ] || (cd "$2" && jar xf "$dir/classes.jar")
}
for aar in "$aars"/test/*.aar; do unpack "$aar" "$testClasses"; done
for aar in "$aars"/*.aar "$aars"/*.apklib; do
  unpack "$aar" "$classes"
  [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
pkgs+=(com.google.android.gms) # HomeScorePagerAdapter and ScoreListAdapter read R.id.date through it
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" -A "$main/assets" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
