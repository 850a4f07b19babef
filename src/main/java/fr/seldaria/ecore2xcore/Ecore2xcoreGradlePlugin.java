/*
 * Adds an "ecore2xcore" extension and a "generateXcore" task of type GenerateXcoreTask. The task's
 * target directory, source directory and base package get default conventions. Each one is
 * replaced by the extension's value when that value is non-null.
 */
package fr.seldaria.ecore2xcore;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.logging.Logger;

public class Ecore2xcoreGradlePlugin implements Plugin<Project> {
  public void apply(Project project) {
    Logger log = project.getLogger();
    Ecore2XcoreExtension extension =
        project.getExtensions().create("ecore2xcore", Ecore2XcoreExtension.class);
    // register is lazy, so this action runs only when the task is first realized, and it reads the
    // extension values at that moment.
    project
        .getTasks()
        .register(
            "generateXcore",
            GenerateXcoreTask.class,
            task -> {
              // Conventions are defaults only; the explicit values set below take precedence over
              // them.
              task.getTargetDir()
                  .convention(project.getLayout().getBuildDirectory().dir("xcore-gen"));
              task.getSourceDir()
                  .convention(project.getLayout().getProjectDirectory().dir("models"));
              task.getBasePackage().convention("atl.research");
              if (extension.getTargetDir() != null) {
                log.debug("Found targetDir configuration: " + extension.getTargetDir());
                // Extension paths are resolved against the project directory, so a relative "out"
                // becomes <project>/out rather than a path under the build directory.
                task.getTargetDir()
                    .value(project.getLayout().getProjectDirectory().dir(extension.getTargetDir()));
              }
              if (extension.getSourceDir() != null) {
                log.debug("Found sourceDir configuration: " + extension.getSourceDir());
                task.getSourceDir()
                    .value(project.getLayout().getProjectDirectory().dir(extension.getSourceDir()));
              }
              if (extension.getBasePackage() != null) {
                log.debug("Found basePackage configuration: " + extension.getBasePackage());

                task.getBasePackage().set(extension.getBasePackage());
              }
            });
  }
}
