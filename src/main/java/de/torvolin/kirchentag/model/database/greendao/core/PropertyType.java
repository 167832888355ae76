package de.torvolin.kirchentag.model.database.greendao.core;

/**
 * Describes a database property type
 *
 */
public enum PropertyType {
	/**
	 * Order of constants is significant if ordinal() is ever stored or compared.
	 */
	Byte,
	Short,
	Int,
	Long,
	//Boolean Types to handle Int as boolean
	Boolean,
	Float,
	Double,
	String,
	ByteArray,
	Date
}
