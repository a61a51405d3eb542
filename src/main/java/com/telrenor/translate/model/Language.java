package com.telrenor.translate.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room entity for table "language". language is the translation service's code, which also names
 * the flag image in assets.
 */
@Entity(tableName = "language")
public class Language implements Serializable
{
    @PrimaryKey
    @ColumnInfo(name = "_id")
    private int id;

    @ColumnInfo(name = "language")
    private String language;

    @ColumnInfo(name = "name")
    private String name;

    public Language(int id, String language, String name)
    {
        this.id = id;
        this.language = language;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getName()
    {
        return name;
    }
}
