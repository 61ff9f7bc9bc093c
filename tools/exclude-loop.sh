#!/bin/bash
# usage (from a checkout): tools/exclude-loop.sh [path-prefix ...]
# Removes the left-out entries that start with a given prefix (to try them in the build again), then
# compiles cleanly over and over, adding each file that fails to build/left-out.txt, until the build passes.
# BD: build dir (default <checkout>/target-loop). Log of the last compile: $BD.log
WT=$(git rev-parse --show-toplevel); cd "$WT"
BD=${BD:-$WT/target-loop}
for p in "$@"; do python3 - "$p" <<'PY'
import sys; p=sys.argv[1]; f='build/left-out.txt'
L=open(f).read().split('\n'); open(f,'w').write('\n'.join(l for l in L if l.startswith('#') or not l.startswith(p)))
PY
done
for i in $(seq 1 40); do
  rm -rf $BD/classes
  mvn -o compile -Dkotlin.compiler.daemon=false -DbuildDir=$BD > $BD.log 2>&1
  if grep -q "BUILD SUCCESS" $BD.log; then echo "iteration $i: BUILD SUCCESS"; break; fi
  files=$( (grep ERROR $BD.log | grep -oE "file://$BD/sources/main/[^:]+\.kt"; grep ERROR $BD.log | grep -oE "$BD/sources/main/[^:]+\.java") | sed 's|.*/sources/main/||' | sort -u)
  n=$(echo "$files" | grep -c .)
  echo "iteration $i: $n failing files: $(echo $files | head -c 600)"
  if [ "$n" = 0 ]; then grep ERROR $BD.log | head -20; break; fi
  echo "$files" >> build/left-out.txt
done
python3 - <<'PY'
f='build/left-out.txt'; L=[l for l in open(f).read().split('\n') if l]
head=[l for l in L if l.startswith('#')]; body=sorted(set(l for l in L if not l.startswith('#')))
open(f,'w').write('\n'.join(head+body)+'\n')
PY
echo "left out now: $(grep -vc '^#' build/left-out.txt)"
