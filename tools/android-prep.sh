#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin would, run by exec-maven-plugin in generate-sources:
#  1. unpacks every AAR that maven-dependency-plugin listed (target/aar-main.list, target/aar-test.list)
#     into target/aar/<name>/ and extracts its classes.jar (+ libs/*.jar) into target/classes
#     (test-only AARs into target/test-classes), since Maven puts no AAR on a class path;
#  2. runs aapt over src/main/res + every AAR's res/ to generate R.java for the app package and for
#     each library package (target/generated-sources/r) and the resource APK Robolectric loads
#     (target/resources.ap_).
# usage: android-prep.sh <basedir> <build dir> [extra R packages, comma-separated]
set -euo pipefail
base=$1 build=$2 extra=${3:-}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip; do
  command -v $t >/dev/null || { echo "android-prep: $t missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "android-prep: $fw missing (apt-get install android-framework-res)" >&2; exit 1; }

# 0. the sources the build compiles: src/main/java less the files that tools/left-out.txt names
src=$build/app-src; rm -rf "$src"; mkdir -p "$src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort |
  comm -23 - <(sed -e 's/[[:space:]]*#.*//' -e '/^$/d' "$base/tools/left-out.txt" | sort) |
  xargs -r cp -p --parents -t "$src")
# stand-ins for outside code that no registry serves (see README) compile with the app
[ -d "$base/stubs/java" ] && cp -rp "$base/stubs/java/." "$src/"

# the push SDK's native library is not in the repository: compile its stand-in for this host
native=$build/native/libnative-lib.so
if [ ! -f "$native" ] || [ "$base/stubs/native/native-lib.c" -nt "$native" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  mkdir -p "$build/native"
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$base/stubs/native/native-lib.c" -o "$native"
fi

mkdir -p "$build/aar" "$build/classes" "$build/test-classes"
libdirs=()  # unpacked main AARs, in declaration order
unpack() {  # <list file> <classes dir> <add to libdirs: 1/0>
  local aar name d j
  IFS=: read -r -a aars < <(tr -d '\n' < "$1"; echo)
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$build/aar/$name
    if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      # aapt (v1) rejects two things aapt2-built AARs contain: the <id name=".."/> shorthand and a
      # format= on an android: attr inside a declare-styleable; rewrite both (meaning unchanged)
      find "$d" -path "$d/res/values*" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      touch "$d/.stamp"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    rm -f "$2/module-info.class"
    [ "$3" = 1 ] && libdirs+=("$d")
  done
  return 0
}
unpack "$build/aar-main.list" "$build/classes" 1
unpack "$build/aar-test.list" "$build/test-classes" 0

# aapt: skipped when nothing changed since the last run
gen=$build/generated-sources/r apk=$build/resources.ap_
manifest=$base/src/main/AndroidManifest.xml
if [ -f "$apk" ] && [ -d "$gen" ] && [ -z "$(find "$base/src/main/res" "$manifest" "$build/aar-main.list" "$0" -newer "$apk" -print -quit)" ] &&
   [ "$(cat "$build/r-packages" 2>/dev/null)" = "$extra" ]; then
  exit 0
fi
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
res=(-S "$base/src/main/res") pkgs=()
for d in "${libdirs[@]}"; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then   # the library's code refers to its own R class
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ "$p" != "$app_pkg" ] && [[ " ${pkgs[*]} " != *" $p "* ]] && pkgs+=("$p")
  fi
done
# aapt (v1) also rejects a layout's forward reference (@id/x before the @+id/x below it): declare every
# @+id of the app and of the libraries up front, in a generated res dir of lowest priority
ids=$build/aapt-ids/res/values; mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  for ((i = 1; i < ${#res[@]}; i += 2)); do grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res[i]}" || true; done |
    sed 's#@+id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
res+=(-S "$build/aapt-ids/res")
for p in ${extra//,/ }; do [[ " ${pkgs[*]} " != *" $p "* ]] && pkgs+=("$p"); done
rm -rf "$gen"; mkdir -p "$gen"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
echo "android-prep: aapt over $(( ${#res[@]} / 2 )) res dirs, R for $app_pkg + ${#pkgs[@]} library packages"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res[@]}" "${assets[@]}" -I "$fw" \
  -J "$gen" -F "$apk"
echo "$extra" > "$build/r-packages"
# R classes of the library packages: aapt's --extra-packages would copy the whole app R (2 MB) into
# each; instead each library R$type extends the app's R$type, so the libraries' getstatic
# androidx/appcompat/R$attr.x resolves to the inherited field (same ids, one copy)
app_r=$gen/${app_pkg//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
types=$(sed -n 's/^ *public static class \([A-Za-z_]*\) .*/\1/p' "$app_r")
for p in "${pkgs[@]}"; do
  f=$gen/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"
    echo "/** Generated by tools/android-prep.sh: the ids are those of $app_pkg.R */"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app_pkg.R.$t {}"; done
    echo "}"; } > "$f"
done
