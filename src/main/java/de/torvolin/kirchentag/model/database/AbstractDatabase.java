package de.torvolin.kirchentag.model.database;

/**
 * Base methods for the DAL
 *
 */
public abstract class AbstractDatabase {
	/**
	 * Every clause constant carries its own surrounding spaces, so fragments can be joined with
	 * plain concatenation and no extra separators.
	 */
	protected static final String AND = " AND ";
	protected static final String AS = " AS ";
	protected static final String BETWEEN = " BETWEEN ";
	protected static final String B_ = " (";
	protected static final String D = ".";
	protected static final String DELETE = "DELETE ";
	protected static final String E = " = ";
	protected static final String EQ = E;
	protected static final String EXISTS = "EXISTS ";
	protected static final String FROM = " FROM ";
	protected static final String GE = " >= ";
	protected static final String GROUPBY = " GROUP BY ";
	protected static final String GT = " > ";
	protected static final String INSERT_INTO = "INSERT INTO ";
	protected static final String INTERSECT = " INTERSECT ";
	protected static final String JOIN = " JOIN ";
	protected static final String K = ", ";
	protected static final String L = "%";
	/**
	 * LE holds " <= ", so anything built with LE compares "less or equal", unlike LT.
	 */
	protected static final String LE = " <= ";
	protected static final String LEFTJOIN = " LEFT JOIN ";
	protected static final String LIKE = " LIKE ";
	protected static final String LT = " < ";
	protected static final String M = " - ";
	protected static final String ON = " ON ";
	protected static final String OR = " OR ";
	protected static final String ORDERBY = " ORDER BY ";
	/**
	 * Q and QQ are only the quote characters; nothing here escapes quotes that occur inside a
	 * value.
	 */
	protected static final String Q = "'";
	protected static final String QQ = "\"";
	protected static final String S = " ";
	protected static final String SELECT = "SELECT ";
	protected static final String SELECT_DISTINCT = "SELECT DISTINCT ";
	protected static final String STAR = "*";
	protected static final String SYM = "; ";
	protected static final String VALUES = " VALUES ";
	protected static final String WHERE = " WHERE ";
	/**
	 * X is the JDBC-style bind placeholder; values bound through it need no quoting.
	 */
	protected static final String X = "?";
	
	protected static final String _B = ") ";
	
	/**
	 * Joins the strings with the divider between them, never after the last. With no strings the
	 * result is "", and ("a","b") with K gives "a, b".
	 */
	protected String SQL_Concatonate(String divider, String... strings) {
		StringBuilder b = new StringBuilder();
		for (int i=0;i<strings.length;i++) {
			b.append(strings[i]);
			if (i<strings.length-1) b.append(divider);
		}
		return (b.toString());
	}
	
	/**
	 * Returns a representation for a database table
	 * e.g.:<br />
	 * <code>myTable m</code>
	 * @param tablename name of the table
	 * @param alias alias of the table
	 * @return string representation
	 */
	protected String SQL_TableDefinition(String tablename, String alias) {
		// Yields "tablename alias"; an empty alias leaves a trailing space, which SQL tolerates.
		return tablename + S + alias;
	}

	/**
	 * Creates a JOIN statement string<br />for example:<br /><code>JOIN tablename ON tableColumnname1 = tableColumnname2</code>
	 * @param tableDefinition name of the Table and its alias
	 * @param tableColumnname1 full name of the first columnName for the join condition. For example<br /><code>known.id</code>
	 * @param tableColumnname2 full name of the second columnName for the join condition. For example<br /><code>unknown.id</code>
	 * @return the JOIN statement
	 */
	protected String SQL_JoinStatement(String tableDefinition, String tableColumnname1, String tableColumnname2) {
		// The join condition is always an equality of exactly two columns; build anything else by
		// hand.
		return JOIN + tableDefinition + ON + tableColumnname1 + E + tableColumnname2;
	}
	
	/**
	 * Creates a LEFT JOIN statement string<br />for example:<br /><code>LEFT JOIN tablename ON tableColumnname1 = tableColumnname2</code>
	 * @param tableDefinition name of the Table and its alias
	 * @param tableColumnname1 full name of the first columnName for the join condition. For example<br /><code>known.id</code>
	 * @param tableColumnname2 full name of the second columnName for the join condition. For example<br /><code>unknown.id</code>
	 * @return the LEFT JOIN statement
	 */
	protected String SQL_LeftJoinStatement(String tableDefinition, String tableColumnname1, String tableColumnname2) {
		return LEFTJOIN + tableDefinition + ON + tableColumnname1 + E + tableColumnname2;
	}
	
	/**
	 * Creates a fully qualified column name to target one exact DB column<br />
	 * e.g.:<br /><code>myAlias.columnname</code>
	 * @param tablename name of the table
	 * @param columnName name of the column
	 * @return fully qualified column name.
	 */
	protected String SQL_TableColumnName(String tablename, String columnName) {
		// Gives "tablename.columnName"; pass the alias as tablename when the table was defined
		// with one.
		return tablename + D + columnName;
	}
}
