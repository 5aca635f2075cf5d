#!/usr/bin/env bash
# Android resource + AAR step of the Maven build (run by exec-maven-plugin in generate-sources,
# right after maven-dependency-plugin:build-classpath wrote the paths of the app's AARs to
# $AAR_DIR/main.path and of Robolectric's test-scoped AARs to $AAR_DIR/test.path).
#  0. unzips each AAR to $AAR_DIR/x/<main|test>/<name>/ and rewrites the few aapt2-only spellings
#     in its res/ that aapt v1 rejects
#  1. puts each AAR's classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes),
#     so javac, kotlinc and surefire all see them
#  2. runs aapt (v1) over the app's res/ + every AAR's res/ -> R.java for the app (a source root),
#     R classes for every library package (compiled here, once, into target/classes), and the binary
#     resource APK that Robolectric loads
#  3. writes com/android/tools/test_config.properties (a test resource) for Robolectric
# Steps 0-2 are skipped when their inputs did not change.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${AAR_DIR:?}" "${GEN_DIR:?}" "${TESTCFG_DIR:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_RES_VERSION=${MAX_RES_VERSION:-29}   # API level of $FRAMEWORK_RES: res dirs -v30 and up are left out
APP_PACKAGE=${APP_PACKAGE:-com.miravel.codibook}
JAVA_RELEASE=${JAVA_RELEASE:-17}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
OUT="$TARGET/android"
SELF="${BASH_SOURCE[0]}"
command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
mkdir -p "$OUT" "$GEN_DIR" "$TESTCFG_DIR/com/android/tools" "$TARGET/classes" "$TARGET/test-classes"

# ---- source tree: src/main/java less $EXCLUDED_SOURCES, plus stubs/java, as links in $SRC_DIR ------
if [ -n "${SRC_DIR:-}" ]; then
  rm -rf "$SRC_DIR"; mkdir -p "$SRC_DIR"
  excluded=" $(printf "%s" "${EXCLUDED_SOURCES:-}" | tr -s "[:space:]" " ") "
  for root in "$BASEDIR/src/main/java" "$BASEDIR/stubs/java"; do
    [ -d "$root" ] || continue
    (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | while read -r f; do
      [[ "$root" == */src/main/java && "$excluded" == *" $f "* ]] && continue
      mkdir -p "$SRC_DIR/$(dirname "$f")"; ln -s "$root/$f" "$SRC_DIR/$f"
    done
  done
fi

# ---- 0. unzip the AARs (new or changed ones only) ------------------------------------------------
# AAR res/ is written for aapt2; rewrite the aapt2-only spellings that aapt v1 rejects:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"/>    -> <attr name="android:x"/>   (re-declaring a framework attr)
#   <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction" name="x">30%</item>
#   "@id/x" before x's "@+id/x" in a layout -> "@+id/x"                   (aapt v1: no forward refs)
#   <macro name="m">?attr/a</macro>, @macro/m -> ?attr/a                   (material >= 1.9 uses aapt2 macros)
fix_res() {
  inline_macros "$1"
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">(-?[0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  find "$1" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/menu*/*.xml' \) -type f -print0 \
    | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}
inline_macros() {  # aapt2's <macro> is a textual substitution: do it here
  local defs="$1/../macros.tsv"
  find "$1" -path '*/values*/*.xml' -type f -exec cat {} + \
    | perl -ne 'print "$1\t$2\n" while m#<macro name="([^"]+)">([^<]*)</macro>#g' > "$defs"
  [ -s "$defs" ] || { rm -f "$defs"; return 0; }
  find "$1" -name '*.xml' -type f -print0 | MACROS="$defs" xargs -0 perl -pi -e '
    BEGIN { open(my $f, "<", $ENV{MACROS}) or die; while (<$f>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
    s#^\s*<macro name="[^"]+">[^<]*</macro>\s*\n##;
    1 while s#\@macro/([A-Za-z0-9_.]+)#exists $m{$1} ? $m{$1} : die "unknown macro $1 in $ARGV\n"#e;'
}
explode() {  # $1 = main|test, $2 = the class folder its classes.jar files go to
  local list="$AAR_DIR/$1.path" f n dst keep=" "
  mkdir -p "$AAR_DIR/x/$1"
  [ -f "$list" ] || : > "$list"
  # the set of AARs changed (a version bump, a dependency removed): start the class folder
  # (and the aapt step) over, so no class or resource of an old AAR survives
  if ! cmp -s "$list" "$list.prev"; then
    echo "android-res.sh: $1 AAR set changed"
    rm -rf "$2" "$OUT/aapt.stamp" "$OUT/r-lib.md5"; mkdir -p "$2"
  fi
  for f in $(tr ':' ' ' < "$list"); do
    [ -f "$f" ] || continue
    # <last part of groupId>_<artifactId>-<version>, e.g. material_material-1.6.0
    n="$(basename "$(dirname "$(dirname "$(dirname "$f")")")")_$(basename "$f" .aar)"
    keep+="$n "
    dst="$AAR_DIR/x/$1/$n"
    if [ ! -d "$dst" ] || [ "$f" -nt "$dst" ]; then
      rm -rf "$dst"; mkdir -p "$dst"; unzip -qo "$f" -d "$dst"
      [ -d "$dst/res" ] && fix_res "$dst/res"
    fi
  done
  for dst in "$AAR_DIR/x/$1"/*/; do
    [ -d "$dst" ] && [[ "$keep" != *" $(basename "$dst") "* ]] && rm -rf "$dst"
  done
  cp "$list" "$list.prev"
}
explode main "$TARGET/classes"; explode test "$TARGET/test-classes"

# ---- 1. AAR classes onto the class paths --------------------------------------------------------
unpack_classes() {  # $1 = folder of unpacked AARs, $2 = class output folder
  local stamp="$2/.aar-classes.stamp" d j
  [ -d "$1" ] || return 0
  if [ -f "$stamp" ] && [ -z "$(find "$1" -maxdepth 1 -newer "$stamp" -print -quit)" ]; then return 0; fi
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
  done
  touch "$stamp"
}
unpack_classes "$AAR_DIR/x/main" "$TARGET/classes"
unpack_classes "$AAR_DIR/x/test" "$TARGET/test-classes"

# ---- 2. aapt ------------------------------------------------------------------------------------
STAMP="$OUT/aapt.stamp"
if [ -f "$STAMP" ] && [ -f "$OUT/resources.ap_" ] && [ -f "$GEN_DIR/${APP_PACKAGE//.//}/R.java" ] \
   && [ -z "$(find "$MANIFEST" "$APP_RES" "$SELF" "$AAR_DIR/x/main" $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS") \
              -newer "$STAMP" -print -quit)" ]; then
  echo "android-res.sh: resources up to date"
else
  # API 29's framework-res lacks attributes that newer libraries use in unversioned styleables
  # (androidx.core >= 1.7: <declare-styleable name="ColorStateListItem"> ... <attr name="android:lStar"/>).
  # Dropping the line would drop R.styleable.ColorStateListItem_android_lStar, which core reads on
  # API >= 31 (Robolectric runs SDK 35) -> NoSuchFieldError. Instead: a tiny second "android" package
  # holding only those attributes at their real ids (android.R.attr.* of API 31+), given as a second -I.
  SHIM="$OUT/android-shim"
  rm -rf "$SHIM"; mkdir -p "$SHIM/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SHIM/AndroidManifest.xml"
  {
    echo '<resources>'
    while read -r name format id; do   # name format id
      [ -n "$name" ] || continue
      echo "  <attr name=\"$name\" format=\"$format\"/>"
      echo "  <public type=\"attr\" name=\"$name\" id=\"$id\"/>"
    done <<'ATTRS'
lStar float 0x01010647
ATTRS
    echo '</resources>'
  } > "$SHIM/res/values/attrs.xml"
  "$AAPT" package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -F "$SHIM/shim.apk"

  # the app's own res/ gets the same rewrites, on a copy (sources stay aapt2-style)
  rm -rf "$OUT/app-res"; cp -r "$APP_RES" "$OUT/app-res"; fix_res "$OUT/app-res"
  S_ARGS=(-S "$OUT/app-res")          # first -S wins over later ones (app overrides libraries)
  PKGS=()
  for d in "$AAR_DIR"/x/main/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S_ARGS+=(-S "${d%/}/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # each library with resources gets its own R class (its classes.jar refers to it)
    if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then PKGS+=("$pkg"); fi
  done
  EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

  rm -rf "$OUT/assets"; mkdir -p "$OUT/assets"
  [ -d "$APP_ASSETS" ] && cp -r "$APP_ASSETS"/. "$OUT/assets/"
  for d in "$AAR_DIR"/x/main/*/; do [ -d "$d/assets" ] && cp -rn "$d/assets"/. "$OUT/assets/"; done
  A_ARGS=(); [ -n "$(ls -A "$OUT/assets")" ] && A_ARGS=(-A "$OUT/assets")

  rm -rf "$OUT/r-src"; mkdir -p "$OUT/r-src"
  set -x
  "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
    --max-res-version "$MAX_RES_VERSION" \
    -M "$MANIFEST" \
    -I "$FRAMEWORK_RES" -I "$SHIM/shim.apk" \
    "${S_ARGS[@]}" "${A_ARGS[@]}" \
    --extra-packages "$EXTRA" \
    -J "$OUT/r-src" \
    -F "$OUT/resources.ap_"
  { set +x; } 2>/dev/null
  cp "$MANIFEST" "$OUT/AndroidManifest.xml"

  # app R.java -> source root (compiled with the app by kotlinc/javac)
  APP_R_DIR="${APP_PACKAGE//.//}"
  mkdir -p "$GEN_DIR/$APP_R_DIR"
  if cmp -s "$OUT/r-src/$APP_R_DIR/R.java" "$GEN_DIR/$APP_R_DIR/R.java"; then rm "$OUT/r-src/$APP_R_DIR/R.java"
  else mv "$OUT/r-src/$APP_R_DIR/R.java" "$GEN_DIR/$APP_R_DIR/R.java"; fi
  # library R classes: same values, one per package; strip aapt's (huge) javadoc and compile them
  # once here into target/classes (86 MB of source for ~35 packages; 17 MB stripped, ~8 s of javac)
  find "$OUT/r-src" -name R.java -print0 | xargs -0 -r perl -0pi -e 's#/\*.*?\*/##gs'
  find "$OUT/r-src" -name R.java | sort > "$OUT/r-src.list"
  # ids unchanged (e.g. only a layout's or a string's content was edited) -> the classes are still right
  sum=$( { cat "$OUT/r-src.list"; xargs cat < "$OUT/r-src.list"; } | md5sum | cut -d' ' -f1)
  if [ -s "$OUT/r-src.list" ] && [ "$sum" != "$(cat "$OUT/r-lib.md5" 2>/dev/null)" ]; then
    "${JAVA_HOME:+$JAVA_HOME/bin/}javac" --release "$JAVA_RELEASE" -nowarn -implicit:none -encoding UTF-8 -d "$TARGET/classes" @"$OUT/r-src.list"
    echo "$sum" > "$OUT/r-lib.md5"
  fi
  touch "$STAMP"
fi

# ---- 3. Robolectric's test config -----------------------------------------------------------------
cat > "$TESTCFG_DIR/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=$APP_PACKAGE
PROPS
