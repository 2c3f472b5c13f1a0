#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res/ to aapt) and runs
# Debian's aapt on the app's and the libraries' resources: R.java for com.pelnelio.nisource and
# each library package, and the resource package that Robolectric loads.
set -euo pipefail
target=$1 gen=$2
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/aapt"
res_args=() packages=()
unpack() { # aar, class output dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$dir/jar-classes"
    done
    if [ -d "$dir/res" ]; then
      # what aapt v1 refuses in library resources
      rm -rf "$dir"/res/*-v3[0-9]* "$dir"/res/*-v3[0-9]
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
      find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/jar-classes" ] && cp -r "$dir/jar-classes/." "$out/"
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  return 0
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done
# assets: src/main/assets, and the bundled database the app copies on its first start (sew_scm.db),
# made empty with the schema that Room's SCMDatabase_Impl creates and checks
rm -rf "$target/assets"; mkdir -p "$target/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets/"
python3 - "$target/assets/sew_scm.db" src/main/java/com/pelnelio/scm/application/data/database/SCMDatabase_Impl.java <<'PY'
import re, sqlite3, sys
src = open(sys.argv[2], encoding='utf-8').read()
db = sqlite3.connect(sys.argv[1])
for sql in re.findall(r'_db\.execSQL\("((?:CREATE|INSERT)[^"]*)"\)', src):
    db.execute(sql)
db.execute('PRAGMA user_version = %d' % int(re.search(r'RoomOpenHelper\.Delegate\((\d+)\)', src).group(1)))
db.commit()
PY
assets=(-A "$target/assets")
# io.paperdb.R and com.pelnelio.scmimageloadinglib.R, which the code uses, are copies of the app R
packages+=(io.paperdb com.pelnelio.scmimageloadinglib)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/aapt/resources.ap_"
