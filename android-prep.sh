#!/bin/bash
# Called by maven-antrun-plugin in generate-sources (see pom.xml). Needs: unzip, Debian's aapt.
#  - unpacks target/aar-files/*.aar to target/aars/<name>/ and their classes.jar + libs/*.jar
#    into target/classes (test-scope AARs from target/aar-files-test into target/test-classes)
#  - runs aapt over src/main/res + every AAR's res: R.java for the app package and for every
#    AAR package that has resources (--extra-packages), and the resource apk for Robolectric.
set -euo pipefail
unpack_aars() {   # $1 = dir of .aar files, $2 = where AARs go, $3 = class output dir, $4 = skip those in this dir
  [ -d "$1" ] || return 0
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    if [ -n "${4:-}" ] && [ -e "$4/$(basename "$aar")" ]; then continue; fi
    local d="$2/$(basename "$aar" .aar)"
    if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ] || [ ! -f "$3/.aar-${d##*/}" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qo "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        # unzip exits 11 (and prints a caution) when a jar has no META-INF to exclude
        if [ -f "$j" ]; then
          unzip -qo "$j" -d "$3" -x 'META-INF/*' > "$d/.unzip.log" 2>&1 \
            || { rc=$?; [ $rc -eq 11 ] || { cat "$d/.unzip.log"; exit $rc; }; }
        fi
      done
      touch "$d/.stamp" "$3/.aar-${d##*/}"
    fi
  done
}
unpack_aars "$TARGET/aar-files" "$TARGET/aars" "$CLASSES"
unpack_aars "$TARGET/aar-files-test" "$TARGET/aars-test" "$TEST_CLASSES" "$TARGET/aar-files"

# aapt rewrites every R.java, which makes javac recompile everything: skip it when nothing changed
inputs=("$APP_RES" "$MANIFEST" "$TARGET/aar-files")
if [ -d "$APP_ASSETS" ]; then inputs+=("$APP_ASSETS"); fi
if [ -f "$RES_APK" ] && [ -z "$(find "${inputs[@]}" -newer "$RES_APK" -print -quit)" ]; then
  echo "aapt: resources up to date"; exit 0
fi
mkdir -p "$R_DIR" "$(dirname "$RES_APK")"
rm -f "$RES_APK"   # so that a failed aapt run is retried next time
args=(package -f -m --auto-add-overlay
      -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$R_DIR" -F "$RES_APK" -S "$APP_RES")
pkgs=()
for d in "$TARGET"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
if [ -d "$APP_ASSETS" ]; then args+=(-A "$APP_ASSETS"); fi
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)")
fi
aapt "${args[@]}"
