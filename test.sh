d=$(mktemp -d)
cp test/* "$d"
mvn -q compile exec:java -Dexec.args="example.groovy $d"
grep -Fx '  contains EObject[] contents' "$d/build/xcore-gen/ecore.xcore"
