/*
 * Account credentials whose setters return the account for chaining, plus a JSON form.
 */
package de.torvolin.kirchentag.model.helper;

public interface UserAccount {
	
	UserAccount setPassword(String password);
	
	UserAccount setEmail(String email);
	
	String getEmail();

	String getPassword();

	String toJsonString();

}
