#!/bin/bash
# Usage: android-res.sh <basedir> <build dir> <framework-res.apk>
# 1) puts classes.jar (+ libs/*.jar) of every unpacked AAR on the class path
#    (main AARs -> target/classes, test-only AARs -> target/test-classes)
# 2) runs aapt over app res + every AAR res -> R.java for app + library packages, resources.ap_
# 3) writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3
AAR_MAIN=$OUT/aar/main; AAR_TEST=$OUT/aar/test
mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r" "$OUT/aar"

# public attributes of the framework aapt links against (API 29): newer libraries declare framework
# attributes added later (androidx.core >= 1.7: android:lStar, API 31) that aapt v1 cannot resolve
FW_ATTRS=$OUT/aar/.framework-public-attrs
aapt dump resources "$FRAMEWORK" \
  | awk '/^ +spec resource 0x01[0-9a-f]+ android:attr\/[^:]+: flags=0x40000000/{sub(/.*android:attr\//,""); sub(/:.*/,""); print}' \
  | sort -u > "$FW_ATTRS"
[ -s "$FW_ATTRS" ] || { echo "no public attrs found in $FRAMEWORK" >&2; exit 1; }

# unzip each copied .aar into its own folder (maven-dependency-plugin has no 'aar' unarchiver)
for kind in main test; do
  [ -d "$OUT/aar/$kind-files" ] || continue
  for f in "$OUT/aar/$kind-files"/*.aar; do
    [ -f "$f" ] || continue
    dir="$OUT/aar/$kind/$(basename "$f" .aar)"
    if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$f" -d "$dir"
      # make AAPT2-era values XML digestible by aapt v1 (same meaning):
      #   <id name="x"/>                       -> <item type="id" name="x"/>
      #   <attr format="float" name="android:alpha"/> (inside declare-styleable) -> <attr name="android:alpha"/>
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -E -i \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
        # aapt v1 cannot resolve forward @id/ references inside XML files: use @+id/ (same id)
        find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
        # <declare-styleable name="S"> ... <attr name="android:X"/> where the framework has no public X:
        #  - if S also declares its own attr X (core's ColorStateListItem: lStar + android:lStar), drop the
        #    android:X entry and record "S X X"; R.java later gets S_android_X = index of S_X
        #  - otherwise replace it by a never-set placeholder attr aapt1_android_X, record "S X aapt1_android_X"
        # (records in $dir/.aapt1-dropped-attrs, used after aapt. aapt v1 cannot link android:X anywhere, so no
        #  XML compiled here can set it: the alias only keeps the library's R.styleable.S_android_X reads valid)
        find "$dir/res" -path '*/values*/*.xml' -print0 | FW_ATTRS="$FW_ATTRS" REC="$dir/.aapt1-dropped-attrs" \
          xargs -0 -r perl -0777 -e '
          open(my $f, "<", $ENV{FW_ATTRS}) or die; my %fw = map { ($_ => 1) } split /\n/, <$f>; close $f;
          open(my $rec, ">>", $ENV{REC}) or die;
          for my $file (@ARGV) {
            open(my $in, "<", $file) or die; local $_ = <$in>; close $in;
            s{(<declare-styleable\s+name="([^"]+)"[^>]*(?<!/)>)(.*?)(</declare-styleable>)}{
              my ($open, $s, $body, $close) = ($1, $2, $3, $4); my $orig = $body;
              $body =~ s{<attr\s+name="android:([A-Za-z_]+)"\s*/>}{
                my $x = $1;
                if ($fw{$x}) { $& }
                elsif ($orig =~ /<attr\b[^>]*\bname="\Q$x\E"/) { print $rec "$s $x $x\n"; "" }
                else { print $rec "$s $x aapt1_android_$x\n"; "<attr name=\"aapt1_android_$x\"/>" }
              }ge;
              "$open$body$close"
            }gse;
            open(my $out, ">", $file) or die; print $out $_; close $out;
          }'
      fi
    fi
  done
done

stamp=$OUT/aar/.classes-unpacked
if [ ! -f "$stamp" ] || [ -n "$(find "$OUT/aar" -name '*.aar' -newer "$stamp" | head -1)" ]; then
  for d in "$AAR_MAIN"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$OUT/classes"
    done
  done
  if [ -d "$AAR_TEST" ]; then
    for d in "$AAR_TEST"/*/; do
      for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$OUT/test-classes"
      done
    done
  fi
  touch "$stamp"
fi

# aapt (v1) has no 'navigation' resource type: stage the app's res, move navigation/*.xml to xml/,
# rewrite @navigation/ references to @xml/, and later add an R.navigation alias class to the app's R.java.
STAGE=$OUT/res-staged
rm -rf "$STAGE"; cp -r "$BASE/src/main/res" "$STAGE"
NAVS=()
for nd in "$STAGE"/navigation "$STAGE"/navigation-*; do
  [ -d "$nd" ] || continue
  xd="$STAGE/xml${nd#$STAGE/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
  rmdir "$nd"
done
{ grep -rl '@navigation/' "$STAGE" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
find "$STAGE" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# framework attrs dropped from library styleables (see above): placeholders for those without a twin
DROPPED=$(cat "$AAR_MAIN"/*/.aapt1-dropped-attrs 2>/dev/null | sort -u || true)
if [ -n "$DROPPED" ]; then
  echo "aapt v1: framework attrs unknown to $FRAMEWORK, dropped from library styleables (styleable attr twin):"
  echo "$DROPPED" | sed 's/^/  /'
  PH=$(echo "$DROPPED" | awk '$3 ~ /^aapt1_android_/ {print $3}' | sort -u)
  if [ -n "$PH" ]; then
    mkdir -p "$STAGE/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for a in $PH; do echo "  <attr name=\"$a\" format=\"string\"/>"; done
      echo '</resources>'; } > "$STAGE/values/aapt1-placeholder-attrs.xml"
  fi
fi
RES=(-S "$STAGE")
PKGS=()
for d in "$AAR_MAIN"/*/; do
  [ -d "${d}res" ] && RES+=(-S "${d}res")
  # an R class is needed only for packages whose compiled code refers to <package>/R$...
  p=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ] && [ -f "${d}classes.jar" ] && \
     [ "$(unzip -p "${d}classes.jar" '*.class' 2>/dev/null | grep -caF "${p//.//}/R\$" || true)" != 0 ]; then
    PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES[@]}" "${ASSETS[@]}" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
set +x
# alias every dropped framework attr's styleable index to its twin's (or placeholder's) index, in every
# generated R.java: library code compiled by AGP reads e.g. R.styleable.ColorStateListItem_android_lStar
if [ -n "$DROPPED" ]; then
  find "$OUT/generated-sources/r" -name R.java -print0 | DROPPED="$DROPPED" xargs -0 -r perl -i -ne '
    BEGIN { for (split /\n/, $ENV{DROPPED}) { my ($s, $x, $t) = split; $alias{"${s}_$t"} = "${s}_android_$x" } }
    print;
    if (/^(\s*)public static final int (\w+)\s*=\s*(\w+);/ && exists $alias{$2}) {
      print "$1public static final int $alias{$2}=$3;\n";
    }'
  for r in $(echo "$DROPPED" | awk '{print $1"_android_"$2}' | sort -u); do
    grep -rqF "int $r=" "$OUT/generated-sources/r" || { echo "R.styleable.$r alias was not generated" >&2; exit 1; }
  done
fi
APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
RJAVA="$OUT/generated-sources/r/${APP_PKG//.//}/R.java"
if [ ${#NAVS[@]} -gt 0 ]; then
  NAVCLASS="  public static final class navigation {"
  for n in $(printf '%s\n' "${NAVS[@]}" | sort -u); do
    v=$(awk -v n="$n" '/public static final class /{c=$5} c=="xml" && $0 ~ "int "n"=" {sub(/.*=/,""); sub(/;.*/,""); print; exit}' "$RJAVA")
    NAVCLASS="$NAVCLASS public static final int $n=$v;"
  done
  NAVCLASS="$NAVCLASS }"
  # insert before the last closing brace of R.java
  sed -i '$ d' "$RJAVA"; printf '%s\n}\n' "$NAVCLASS" >> "$RJAVA"
fi
APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
mkdir -p "$OUT/test-classes/com/android/tools"
mkdir -p "$OUT/empty-assets"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets" || echo "$OUT/empty-assets")
android_custom_package=$APP_PKG
PROPS
