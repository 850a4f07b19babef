/*
 * Declares three string settings, source directory, target directory and base package, each
 * readable and writable.
 */
package fr.seldaria.ecore2xcore;

public interface Ecore2XcoreExtension {
  String getSourceDir();

  void setSourceDir(String sourceDir);

  String getTargetDir();

  void setTargetDir(String targetDir);

  String getBasePackage();

  void setBasePackage(String basePackage);
}
