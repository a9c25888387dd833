#!/usr/bin/env bash
# Unpacks the AARs onto the classpath and makes R and the resources apk with Debian's aapt.
set -euo pipefail; cd "$(dirname "$0")"; T=target; FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=net.daum.android.tistoryapp; EXTRA_APP_PKGS=com.kakao.keditor.plugin
rm -rf $T/aar $T/aar-res $T/generated-sources/r; mkdir -p $T/aar $T/aar-res $T/generated-sources/r $T/classes
for f in $T/aar-files/*.aar; do n=$(basename "$f" .aar); d=$T/aar/$n; mkdir -p $d; unzip -q -o "$f" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done; done
rm -f $T/classes/META-INF/MANIFEST.MF
SARGS=(-S src/main/res); PKGS=(); [ -d src/start/res ] && SARGS+=(-S src/start/res)
for d in $T/aar/*/; do n=$(basename $d)
  [ -d $d/res ] && { cp -r $d/res $T/aar-res/$n; SARGS+=(-S $T/aar-res/$n); }
  [ -s $d/R.txt ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"); done
# aapt (v1) does not know aapt2's <id/>, format on android: attrs, or android:lStar.
find $T/aar-res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
find $T/aar-res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
find $T/aar-res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i '/<attr name="android:lStar"\s*\/>/d'
EXTRA=$(IFS=:; echo "$EXTRA_APP_PKGS:${PKGS[*]}")
AARGS=(); [ -d src/main/assets ] && AARGS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${SARGS[@]}" "${AARGS[@]}" \
  -I $FW --custom-package $APP_PKG --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.apk
find $T/generated-sources/r -name R.java -print0 | xargs -0 -r sed -i -E \
  's/^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar=\3;/'
