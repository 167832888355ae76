/*
 * Holds a user's profile and credentials as public fields, is serializable and clonable, and
 * renders itself as a JSON object through the JsonStringBuilder base. Most setters first ask
 * hasRegistrationNumber, so once the registration number is the empty string those setters stop
 * changing anything. Country, name addition, the phone numbers and email stay writable in every
 * case. Gender is kept as an Integer code and turned back into a Gender when read. The setters
 * that return UserAccount allow calls to be chained.
 */
package de.torvolin.event.model;

import de.torvolin.kirchentag.model.helper.Gender;
import de.torvolin.kirchentag.model.helper.JsonStringBuilder;
import de.torvolin.kirchentag.model.helper.UserAccount;

import java.io.Serializable;

public class EventUserAccount extends JsonStringBuilder implements Serializable,UserAccount, Cloneable {


    private static final long serialVersionUID = 1L;

    public String username;
    public String email;
    public String password;
    public String nameAddition;
    public String nickName;
    /**
     * Gender code: setGender stores 1 for a male Gender and 0 for any other, and the field is null
     * until a gender is set.
     */
    public Integer gender;
    public String salutation;
    public String firstName;
    public String lastName;
    public String city;
    public String country;
    public String phonePrivate;
    public String phoneBusiness;
    public String phoneMobile;
    public String postalCode;
    public String registrationNumber;
    public String street;


    public EventUserAccount() {
        super();
    }

    /**
     * The phone argument is stored as phonePrivate.
     */
    public EventUserAccount(String username, String email, String password,
                            Gender gender, String firstName, String lastName,
                            String city, String groupLeader, String groupName,
                            String phone, String postalCode,
                            String registrationNumber, String street) {
        super();
        this.username = username;
        this.email = email;
        this.password = password;
        // Runs while registrationNumber is still null, so the guard in setGender always lets the
        // value through here; gender must not be null, because isMale is called on it.
        setGender(gender);
        this.firstName = firstName;
        this.lastName = lastName;
        this.city = city;
        this.phonePrivate = phone;
        this.postalCode = postalCode;
        this.registrationNumber = registrationNumber;
        this.street = street;
    }

    /**
     * Copies all seventeen fields into a fresh instance instead of using Object.clone; sharing the
     * references is enough because String and Integer values cannot change.
     */
    @Override
    protected EventUserAccount clone() {

        EventUserAccount userAccount = new EventUserAccount();
        userAccount.username = username;
        userAccount.email = email;
        userAccount.password = password;
        userAccount.gender = gender;
        userAccount.firstName = firstName;
        userAccount.salutation = salutation;
        userAccount.lastName = lastName;
        userAccount.nameAddition = nameAddition;
        userAccount.city = city;
        userAccount.country = country;
        userAccount.phonePrivate = phonePrivate;
        userAccount.phoneBusiness = phoneBusiness;
        userAccount.phoneMobile = phoneMobile;
        userAccount.nickName = nickName;
        userAccount.postalCode = postalCode;
        userAccount.registrationNumber = registrationNumber;
        userAccount.street = street;

        return userAccount;
    }

    /**
     * True when the number is null or non-empty and false only for the empty string: null gives
     * true, "A12" gives true, "" gives false.
     */
    public boolean hasRegistrationNumber() {
        return (registrationNumber == null || registrationNumber.length() > 0);
    }

    public UserAccount setCity(String city) {
        if (hasRegistrationNumber()) this.city = city;
        return this;
    }

    /**
     * Country is not guarded, so it can change whatever the registration number holds.
     */
    public UserAccount setCountry(String country) {
        this.country = country;
        return this;
    }

    public UserAccount setFirstName(String firstName) {
        if (hasRegistrationNumber()) this.firstName = firstName;
        return this;
    }

    public UserAccount setGender(Gender gender) {
        if (hasRegistrationNumber()) this.gender = (gender.isMale() ? 1 : 0);
        return this;
    }

    /**
     * Any code other than 1 reads as female, so 0 gives Gender.female and 7 would too; null gives
     * Gender.invalid.
     */
    public Gender getGender() {
        return gender == null ? Gender.invalid : gender == 1 ? Gender.male : Gender.female;
    }

    public UserAccount setLastName(String lastName) {
        if (hasRegistrationNumber()) this.lastName = lastName;
        return this;
    }

    public UserAccount setNameAddition(String nameAddition) {
        this.nameAddition = nameAddition;
        return this;
    }

    @Override
    public UserAccount setPassword(String password) {
        if (hasRegistrationNumber()) this.password = password;
        return this;
    }

    /**
     * The phone setters return void and, like setCountry, setNameAddition and setEmail, skip the
     * registration number guard.
     */
    public void setPhoneBusiness(String phoneBusiness) {
        this.phoneBusiness = phoneBusiness;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public void setPhonePrivate(String phonePrivate) {
        this.phonePrivate = phonePrivate;
    }

    public UserAccount setPostalCode(String postalCode) {
        if (hasRegistrationNumber()) this.postalCode = postalCode;
        return this;
    }

    /**
     * Guarded like the others, so once the number is set to the empty string this setter can no
     * longer change it, and every guarded field stays as it is from then on.
     */
    public UserAccount setRegistrationNumber(String registrationNumber) {
        if (hasRegistrationNumber()) this.registrationNumber = registrationNumber;
        return this;
    }

    public UserAccount setStreet(String street) {
        if (hasRegistrationNumber()) this.street = street;
        return this;
    }

    public UserAccount setUsername(String username) {
        if (hasRegistrationNumber()) this.username = username;
        return this;
    }

    @Override
    public String toJsonString() {

        // Keys match the field names; gender is written through Gender.toJSONString, and
        // salutation and nickName are not part of the output.
        String s = buildJsonObject(
                jsonKeyValue("username", username),
                jsonKeyValue("email", email),
                jsonKeyValue("password", password),
                jsonKeyValue("nameAddition", nameAddition),
                jsonKeyValue("country", country),
                jsonKeyValue("gender", getGender().toJSONString()),
                jsonKeyValue("firstName", firstName),
                jsonKeyValue("lastName", lastName),
                jsonKeyValue("city", city),
                jsonKeyValue("phonePrivate", phonePrivate),
                jsonKeyValue("phoneBusiness", phoneBusiness),
                jsonKeyValue("phoneMobile", phoneMobile),
                jsonKeyValue("postalCode", postalCode),
                jsonKeyValue("registrationNumber", registrationNumber),
                jsonKeyValue("street", street)
        );

        return s;
    }

    @Override
    public String toString() {
        // String concatenation and logging therefore produce the same full JSON text as
        // toJsonString.
        return toJsonString();
    }

    /**
     * Email is assigned every time, without the registration number guard.
     */
    @Override
    public UserAccount setEmail(String email) {
        this.email = email;
        return this;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
