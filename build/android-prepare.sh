#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources:
#   android-prepare.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
# 1. unzips every AAR that maven-dependency-plugin copied to target/aar-files[-test]
#    into target/aar/NAME (target/aar-test/NAME) and puts its classes.jar (+ libs/*.jar)
#    into target/classes (target/test-classes) so javac, surefire and Robolectric see them;
# 2. runs aapt over src/main/res + every AAR's res: R.java for the app package and for
#    every AAR package that has resources (--extra-packages), and target/resources.ap_
#    (compiled resources + binary manifest) that Robolectric loads (android_resource_apk).
set -euo pipefail
base=$1 target=$2 fwres=$3

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fwres" ] || { echo "$fwres not found: apt-get install android-framework-res" >&2; exit 1; }

unz() { # $1 zip, $2 dest dir (unzip is ~50x faster than one `jar xf` JVM per archive)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

explode() { # $1 dir with *.aar, $2 unpack root, $3 where the classes go
  local aar name d j
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d="$2/$name"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unz "$aar" "$d"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$3"
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
explode "$target/aar-files"      "$target/aar"      "$target/classes"
explode "$target/aar-files-test" "$target/aar-test" "$target/test-classes"

# resources: app first (highest priority), then each AAR's res
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$target"/aar/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then   # library has resources -> needs its own R class at run time
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  -I "$fwres" \
  -J "$gen" \
  "${extra[@]}" \
  -F "$target/resources.ap_"
echo "android-prepare: R for $(find "$gen" -name R.java | wc -l) packages, $(ls "$target"/aar | wc -l) AARs, resources.ap_ $(stat -c %s "$target/resources.ap_") bytes"
