/*
 * Wraps greenDAO's generator so it accepts this package's Schema wrapper and can limit the output
 * to the DAO classes.
 */
package de.torvolin.kirchentag.model.database.greendao.core;

import java.io.IOException;

/**
 * Generates the sources of the entities and their DAOs of a schema.
 *
 */
public class DaoGenerator extends de.greenrobot.daogenerator.DaoGenerator {

	public DaoGenerator() throws IOException {
		super();
	}

	/**
	 * Writes the sources under outDir, which must exist. With justDao the entity classes are left
	 * as they are and only the DAOs are written.
	 */
	public void generateAll(Schema schema, String outDir, boolean justDao) throws Exception {
		if (justDao) {
			for (Entity entity : schema.getEntities()) {
				// Marks each entity to skip class generation. The flag stays set on the schema
				// after this call.
				entity.getEntity().setSkipGeneration(true);
			}
		}
		// Unwraps to greenDAO's schema for the actual generation.
		generateAll(schema.getSchema(), outDir);
	}
}
