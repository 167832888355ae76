/*
 * Holds a fixed set of words, mostly German function words written in uppercase with umlauts
 * spelled as two letters, and answers whether a given search word is one of them. getDictionary
 * builds the set lazily on the first contains call and keeps it in a static field for every later
 * call, so contains is the only entry point and no caller has to initialise anything. The TreeSet
 * decides membership through EgSearchWord's ordering, so how a raw search term must be normalised
 * before it matches an entry depends on that class.
 */
package de.torvolin.event.model.helper;

import de.torvolin.event.model.database.entities.EgSearchWord;

import java.util.TreeSet;

/**
 * All members are static, and the only state is the one shared set.
 */
public class AntiSearchDictionary {

    /**
     * Null until the first getDictionary call. From then on it is the same fully populated set for
     * the lifetime of the loaded class, since nothing here removes entries or resets it to null.
     */
    private static TreeSet<EgSearchWord> _dictionary = null;

    /**
     * Returns the shared set and builds it on the first call only. Callers receive the live set
     * itself, so any add or remove made through it would change what contains reports from then
     * on.
     */
    private static TreeSet<EgSearchWord> getDictionary() {

        // Once built, the set is never rebuilt, so edits to the word list below take effect only
        // when the class is loaded again, for example in a new app process.
        if(_dictionary != null) return _dictionary;

        // The field is assigned before the entries are added, and the method returns only after
        // all of them are in.
        _dictionary = new TreeSet<EgSearchWord>();

        // Each entry is wrapped in EgSearchWord because the TreeSet stores and compares that type
        // through its natural ordering, so EgSearchWord must be Comparable or adding throws
        // ClassCastException. The order of these calls does not matter because the set sorts
        // itself. An entry that compares equal to one already present is ignored, so a repeated
        // word would not grow the set.
        _dictionary.add(new EgSearchWord("AB"));
        _dictionary.add(new EgSearchWord("ABER"));
        _dictionary.add(new EgSearchWord("ALLE"));
        _dictionary.add(new EgSearchWord("ALLEIN"));
        _dictionary.add(new EgSearchWord("ALLEN"));
        _dictionary.add(new EgSearchWord("ALLES"));
        _dictionary.add(new EgSearchWord("ALS"));
        _dictionary.add(new EgSearchWord("ALSO"));
        _dictionary.add(new EgSearchWord("AM"));
        _dictionary.add(new EgSearchWord("AN"));
        _dictionary.add(new EgSearchWord("ANDEREN"));
        _dictionary.add(new EgSearchWord("ANDERN"));
        _dictionary.add(new EgSearchWord("ANDERS"));
        _dictionary.add(new EgSearchWord("AUCH"));
        _dictionary.add(new EgSearchWord("AUF"));
        _dictionary.add(new EgSearchWord("AUS"));
        _dictionary.add(new EgSearchWord("BALD"));
        _dictionary.add(new EgSearchWord("BEI"));
        _dictionary.add(new EgSearchWord("BEIDEN"));
        _dictionary.add(new EgSearchWord("BIN"));
        _dictionary.add(new EgSearchWord("BIS"));
        _dictionary.add(new EgSearchWord("DA"));
        _dictionary.add(new EgSearchWord("DAMIT"));
        _dictionary.add(new EgSearchWord("DANN"));
        _dictionary.add(new EgSearchWord("DARAUF"));
        _dictionary.add(new EgSearchWord("DAS"));
        _dictionary.add(new EgSearchWord("DASS"));
        _dictionary.add(new EgSearchWord("DEM"));
        _dictionary.add(new EgSearchWord("DEN"));
        _dictionary.add(new EgSearchWord("DENEN"));
        _dictionary.add(new EgSearchWord("DENN"));
        _dictionary.add(new EgSearchWord("DER"));
        _dictionary.add(new EgSearchWord("DEREN"));
        _dictionary.add(new EgSearchWord("DERSELBEN"));
        _dictionary.add(new EgSearchWord("DES"));
        _dictionary.add(new EgSearchWord("DESSEN"));
        _dictionary.add(new EgSearchWord("DICH"));
        _dictionary.add(new EgSearchWord("DIE"));
        _dictionary.add(new EgSearchWord("DIES"));
        // Each inflected form is its own entry (DIES, DIESE, DIESEM, DIESEN, ...), because a
        // lookup matches whole words through compareTo and no stemming happens here.
        _dictionary.add(new EgSearchWord("DIESE"));
        _dictionary.add(new EgSearchWord("DIESEM"));
        _dictionary.add(new EgSearchWord("DIESEN"));
        _dictionary.add(new EgSearchWord("DIESER"));
        _dictionary.add(new EgSearchWord("DIESES"));
        _dictionary.add(new EgSearchWord("DIR"));
        _dictionary.add(new EgSearchWord("DOCH"));
        _dictionary.add(new EgSearchWord("DORT"));
        _dictionary.add(new EgSearchWord("DU"));
        _dictionary.add(new EgSearchWord("DURCH"));
        _dictionary.add(new EgSearchWord("DR"));
        _dictionary.add(new EgSearchWord("EBEN"));
        _dictionary.add(new EgSearchWord("EIN"));
        _dictionary.add(new EgSearchWord("EINE"));
        _dictionary.add(new EgSearchWord("EINEM"));
        _dictionary.add(new EgSearchWord("EINEN"));
        _dictionary.add(new EgSearchWord("EINER"));
        _dictionary.add(new EgSearchWord("EINES"));
        _dictionary.add(new EgSearchWord("EINMAL"));
        _dictionary.add(new EgSearchWord("EINZELNEN"));
        _dictionary.add(new EgSearchWord("ER"));
        _dictionary.add(new EgSearchWord("ERST"));
        _dictionary.add(new EgSearchWord("ERSTEN"));
        _dictionary.add(new EgSearchWord("ES"));
        _dictionary.add(new EgSearchWord("ETWAS"));
        _dictionary.add(new EgSearchWord("EUCH"));
        // Umlauts are spelled out in the entries (FUER, UEBER, KOENNEN), so a term written with ü
        // or ö matches only if EgSearchWord's ordering treats the two spellings as equal.
        _dictionary.add(new EgSearchWord("FUER"));
        _dictionary.add(new EgSearchWord("GAR"));
        _dictionary.add(new EgSearchWord("GEGEN"));
        _dictionary.add(new EgSearchWord("GEMACHT"));
        _dictionary.add(new EgSearchWord("GEWESEN"));
        // Besides function words, the set holds content words such as GOTT, LEBEN, ZEIT and
        // REGENSBURG. A term that compares equal to one of these is reported as contained in the
        // same way.
        _dictionary.add(new EgSearchWord("GOTT"));
        _dictionary.add(new EgSearchWord("GUT"));
        _dictionary.add(new EgSearchWord("HABE"));
        _dictionary.add(new EgSearchWord("HABEN"));
        _dictionary.add(new EgSearchWord("HAETTE"));
        _dictionary.add(new EgSearchWord("HAT"));
        _dictionary.add(new EgSearchWord("HATTE"));
        _dictionary.add(new EgSearchWord("HATTEN"));
        _dictionary.add(new EgSearchWord("HIER"));
        _dictionary.add(new EgSearchWord("ICH"));
        _dictionary.add(new EgSearchWord("IHM"));
        _dictionary.add(new EgSearchWord("IHN"));
        _dictionary.add(new EgSearchWord("IHNEN"));
        _dictionary.add(new EgSearchWord("IHR"));
        _dictionary.add(new EgSearchWord("IHRE"));
        _dictionary.add(new EgSearchWord("IHREM"));
        _dictionary.add(new EgSearchWord("IHREN"));
        _dictionary.add(new EgSearchWord("IHRER"));
        _dictionary.add(new EgSearchWord("IM"));
        _dictionary.add(new EgSearchWord("IMMER"));
        _dictionary.add(new EgSearchWord("IN"));
        _dictionary.add(new EgSearchWord("INE"));
        _dictionary.add(new EgSearchWord("INS"));
        _dictionary.add(new EgSearchWord("IST"));
        _dictionary.add(new EgSearchWord("JA"));
        _dictionary.add(new EgSearchWord("KANN"));
        _dictionary.add(new EgSearchWord("KEIN"));
        _dictionary.add(new EgSearchWord("KEINE"));
        _dictionary.add(new EgSearchWord("KOENNEN"));
        _dictionary.add(new EgSearchWord("KOMMEN"));
        _dictionary.add(new EgSearchWord("KONNTE"));
        _dictionary.add(new EgSearchWord("LAESST"));
        _dictionary.add(new EgSearchWord("LANGE"));
        _dictionary.add(new EgSearchWord("LASSEN"));
        _dictionary.add(new EgSearchWord("LEBEN"));
        _dictionary.add(new EgSearchWord("MACHEN"));
        _dictionary.add(new EgSearchWord("MACHT"));
        _dictionary.add(new EgSearchWord("MAN"));
        _dictionary.add(new EgSearchWord("MEHR"));
        _dictionary.add(new EgSearchWord("MEIN"));
        _dictionary.add(new EgSearchWord("MEINE"));
        _dictionary.add(new EgSearchWord("MEINER"));
        _dictionary.add(new EgSearchWord("MICH"));
        _dictionary.add(new EgSearchWord("MIR"));
        _dictionary.add(new EgSearchWord("MIT"));
        _dictionary.add(new EgSearchWord("MUESSEN"));
        _dictionary.add(new EgSearchWord("MUSS"));
        _dictionary.add(new EgSearchWord("NACH"));
        _dictionary.add(new EgSearchWord("NEUE"));
        _dictionary.add(new EgSearchWord("NEUEN"));
        _dictionary.add(new EgSearchWord("NICHT"));
        _dictionary.add(new EgSearchWord("NICHTS"));
        _dictionary.add(new EgSearchWord("NOCH"));
        _dictionary.add(new EgSearchWord("NUN"));
        _dictionary.add(new EgSearchWord("NUR"));
        _dictionary.add(new EgSearchWord("OB"));
        _dictionary.add(new EgSearchWord("ODER"));
        _dictionary.add(new EgSearchWord("OHNE"));
        _dictionary.add(new EgSearchWord("REGENSBURG"));
        _dictionary.add(new EgSearchWord("SAGEN"));
        _dictionary.add(new EgSearchWord("SAGTE"));
        _dictionary.add(new EgSearchWord("SCHON"));
        _dictionary.add(new EgSearchWord("SEHR"));
        _dictionary.add(new EgSearchWord("SEI"));
        _dictionary.add(new EgSearchWord("SEIN"));
        _dictionary.add(new EgSearchWord("SEINE"));
        _dictionary.add(new EgSearchWord("SEINEM"));
        _dictionary.add(new EgSearchWord("SEINEN"));
        _dictionary.add(new EgSearchWord("SEINER"));
        _dictionary.add(new EgSearchWord("SICH"));
        _dictionary.add(new EgSearchWord("SIE"));
        _dictionary.add(new EgSearchWord("SIND"));
        _dictionary.add(new EgSearchWord("SO"));
        _dictionary.add(new EgSearchWord("SOLCHE"));
        _dictionary.add(new EgSearchWord("SOLL"));
        _dictionary.add(new EgSearchWord("SOLLTE"));
        _dictionary.add(new EgSearchWord("SONDERN"));
        _dictionary.add(new EgSearchWord("UEBER"));
        _dictionary.add(new EgSearchWord("UM"));
        _dictionary.add(new EgSearchWord("UND"));
        _dictionary.add(new EgSearchWord("UNS"));
        _dictionary.add(new EgSearchWord("UNTER"));
        _dictionary.add(new EgSearchWord("UR"));
        _dictionary.add(new EgSearchWord("VIEL"));
        _dictionary.add(new EgSearchWord("VOM"));
        _dictionary.add(new EgSearchWord("VON"));
        _dictionary.add(new EgSearchWord("VOR"));
        _dictionary.add(new EgSearchWord("WAEHREND"));
        _dictionary.add(new EgSearchWord("WAERE"));
        _dictionary.add(new EgSearchWord("WAR"));
        _dictionary.add(new EgSearchWord("WAREN"));
        _dictionary.add(new EgSearchWord("WAS"));
        _dictionary.add(new EgSearchWord("WEIL"));
        _dictionary.add(new EgSearchWord("WEISS"));
        _dictionary.add(new EgSearchWord("WEIT"));
        _dictionary.add(new EgSearchWord("WEITER"));
        _dictionary.add(new EgSearchWord("WELCHE"));
        _dictionary.add(new EgSearchWord("WELCHER"));
        _dictionary.add(new EgSearchWord("WELCHES"));
        _dictionary.add(new EgSearchWord("WENN"));
        _dictionary.add(new EgSearchWord("WER"));
        _dictionary.add(new EgSearchWord("WERDE"));
        _dictionary.add(new EgSearchWord("WERDEN"));
        _dictionary.add(new EgSearchWord("WIE"));
        _dictionary.add(new EgSearchWord("WIEDER"));
        _dictionary.add(new EgSearchWord("WIR"));
        _dictionary.add(new EgSearchWord("WIRD"));
        _dictionary.add(new EgSearchWord("WISCHEN"));
        _dictionary.add(new EgSearchWord("WO"));
        _dictionary.add(new EgSearchWord("WOHL"));
        _dictionary.add(new EgSearchWord("WOLLEN"));
        _dictionary.add(new EgSearchWord("WORDEN"));
        _dictionary.add(new EgSearchWord("WUERDE"));
        _dictionary.add(new EgSearchWord("WURDE"));
        _dictionary.add(new EgSearchWord("WURDEN"));
        _dictionary.add(new EgSearchWord("ZEIT"));
        _dictionary.add(new EgSearchWord("ZU"));
        _dictionary.add(new EgSearchWord("ZUM"));
        _dictionary.add(new EgSearchWord("ZUR"));
        _dictionary.add(new EgSearchWord("ZWAR"));
        _dictionary.add(new EgSearchWord("ZWEI"));
        _dictionary.add(new EgSearchWord("ZWISCHEN"));

        return _dictionary;

    }

    /**
     * Returns true when the set holds an entry that compares equal to worToCheck under
     * EgSearchWord's compareTo; equals is not consulted. The first call pays for building the
     * whole set, and later calls cost one O(log n) tree search. A null argument throws
     * NullPointerException, as TreeSet does with natural ordering.
     */
    public static boolean contains(EgSearchWord worToCheck) {
        return AntiSearchDictionary.getDictionary().contains(worToCheck);
    }

}
