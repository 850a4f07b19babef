// Stands in for Gradle: runs generateXcore in folder args[0].
org.gradle.testfixtures.ProjectBuilder.builder().withProjectDir(new File(args[0])).build().with {
  apply from: 'build.gradle'
  tasks.generateXcore.with {
    targetDir.get().asFile.mkdirs()
    actions*.execute(it)
  }
}
System.exit(0)
