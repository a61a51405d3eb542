/*
 * Pairs a word with a Language; the constructor stores both as given, including null, and the
 * setters replace either one.
 */
package com.telrenor.translate.model;

public class Detect
{
    private String mWord;
    private Language mLanguage;

    public Detect(String word, Language language)
    {
        mWord = word;
        mLanguage = language;
    }

    public String getWord()
    {
        return mWord;
    }

    public void setWord(String word)
    {
        mWord = word;
    }

    public Language getLanguage()
    {
        return mLanguage;
    }

    public void setLanguage(Language language)
    {
        mLanguage = language;
    }
}
