/*
 * Turns every .ecore model under the source directory into an .xcore text file in the target
 * directory. Each model's root package yields a GenModel annotation carrying the configured base
 * package, a package line, then one class block per EClass listing supertypes and features.
 * Gradle's input and output annotations on the properties decide when the task reruns.
 */
package fr.seldaria.ecore2xcore;

import java.io.IOException;
import java.nio.file.Files;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.gradle.api.DefaultTask;
import org.gradle.api.file.DirectoryProperty;
import org.gradle.api.provider.Property;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.InputDirectory;
import org.gradle.api.tasks.OutputDirectory;
import org.gradle.api.tasks.TaskAction;

public abstract class GenerateXcoreTask extends DefaultTask {
  @InputDirectory public abstract DirectoryProperty getSourceDir();

  @OutputDirectory public abstract DirectoryProperty getTargetDir();

  @Input public abstract Property<String> getBasePackage();

  @TaskAction public void generate() throws IOException {
    // Matches .ecore files at any depth, and each one writes its own output file.
    for (var file : getSourceDir().getAsFileTree().matching(f -> f.include("**/*.ecore"))) {
      var resource = new XMIResourceImpl(URI.createFileURI(file.getPath()));
      resource.load(null);
      // Only the first root object is read, and it is cast to EPackage.
      var pkg = (EPackage) resource.getContents().get(0);
      var out = "@GenModel(basePackage=\"" + getBasePackage().get() + "\")\n";
      out += "package " + pkg.getName() + "\n";
      for (var classifier : pkg.getEClassifiers()) {
        if (classifier instanceof EClass eClass) {
          out += (eClass.isAbstract() ? "\nabstract class " : "\nclass ") + eClass.getName();
          var superTypes = eClass.getESuperTypes().stream().map(EClass::getName).toList();
          out += (superTypes.isEmpty() ? "" : " extends " + String.join(", ", superTypes)) + " {\n";
          for (var feature : eClass.getEStructuralFeatures()) {
            var type = feature.getEType();
            out += "  ";
            if (feature instanceof EReference reference) {
              out += reference.isContainment() ? "contains " : "refers ";
            }
            // Types from this same package are written by simple name; any other type is written
            // by its Java instance class name.
            out += type.getEPackage() == pkg ? type.getName() : type.getInstanceClassName();
            // A many-valued feature gets [] after its type, so a feature named items of type Item
            // becomes "Item[] items".
            out += (feature.isMany() ? "[] " : " ") + feature.getName() + "\n";
          }
          out += "}\n";
        }
      }
      // Output is named after the package, so two models with the same package name write one file
      // and the later overwrites it.
      Files.writeString(
          getTargetDir().file(pkg.getName() + ".xcore").get().getAsFile().toPath(), out);
    }
  }
}
