/*
 * Runs EntityGenerator's main in a separate JVM, with the test's class path and a temporary folder
 * as its working directory. It then checks the console output and the EgSession entity and DAO
 * sources that the generator writes.
 */
package de.torvolin.event.model.database.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the generator as its own program in a fresh project folder.
 */
public class EntityGeneratorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesEntityAndDaoWithUniqueServerKey() throws Exception {
		File root = folder.getRoot();
		File out = new File(root, EntityGenerator._filePath);
		// mkdir creates only the last folder, so this passes only while _filePath is a single name
		// under the root.
		assertTrue(out.mkdir());

		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), EntityGenerator.class.getName()).directory(root)
				.redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe, and
		// because stderr is merged in, any error text becomes the assertion message.
		String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(printed, 0, process.waitFor());
		// the columns are printed before anything is generated
		assertTrue(printed, printed.contains("EG_SESSION = {INTEGER _id, TEXT SESSION_ID, TEXT TIME_FRAME_ID, "));

		File entity = new File(out, EntityGenerator._entityPackage.replace('.', '/') + "/EgSession.java");
		File dao = new File(out, EntityGenerator._databasePackage.replace('.', '/') + "/EgSessionDao.java");
		assertTrue(new String(Files.readAllBytes(entity.toPath()), StandardCharsets.UTF_8)
				.contains("public class EgSession extends EgEntity "));
		String daoSource = new String(Files.readAllBytes(dao.toPath()), StandardCharsets.UTF_8);
		// SESSION_ID is the server key and is declared UNIQUE in the create statement.
		assertTrue(daoSource.contains("\"'SESSION_ID' TEXT UNIQUE ,\""));
		assertTrue(daoSource.contains("\"'LONG_TIME_FRAME_ID' INTEGER,\""));
	}
}
