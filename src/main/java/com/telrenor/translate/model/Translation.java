/*
 * Room entity for one stored translation in the translation table: source and result texts, the
 * language id for each side, and a timestamp. The two Language fields are not persisted, so after
 * a query they stay null until code fills them, with the ids as the only stored link to the
 * languages.
 */
package com.telrenor.translate.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "translation")
public class Translation implements Serializable
{
    /**
     * With autoGenerate, an id of 0 is treated as unset on insert and Room assigns the next row
     * id. The constructor leaves it at 0, so new instances get an id only from the database.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int id;

    @ColumnInfo(name = "text_source")
    private String textSource;

    @ColumnInfo(name = "text_result")
    private String textResult;

    @ColumnInfo(name = "language_id_source")
    private int languageIdSource;

    @ColumnInfo(name = "language_id_result")
    private int languageIdResult;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    /**
     * Not stored; on a loaded row this is null until set from languageIdSource.
     */
    @Ignore
    private Language languageSource;

    @Ignore
    private Language languageResult;

    /**
     * Room can build loaded rows through this constructor because its parameters match the column
     * fields, and it then sets id through setId.
     */
    public Translation(String textSource, String textResult, int languageIdSource, int languageIdResult, long timestamp)
    {
        this.textSource = textSource;
        this.textResult = textResult;
        this.languageIdSource = languageIdSource;
        this.languageIdResult = languageIdResult;
        this.timestamp = timestamp;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTextSource()
    {
        return textSource;
    }

    public void setTextSource(String textSource)
    {
        this.textSource = textSource;
    }

    public String getTextResult()
    {
        return textResult;
    }

    public void setTextResult(String textResult)
    {
        this.textResult = textResult;
    }

    public int getLanguageIdSource()
    {
        return languageIdSource;
    }

    public void setLanguageIdSource(int languageIdSource)
    {
        this.languageIdSource = languageIdSource;
    }

    public int getLanguageIdResult()
    {
        return languageIdResult;
    }

    public void setLanguageIdResult(int languageIdResult)
    {
        this.languageIdResult = languageIdResult;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public Language getLanguageSource()
    {
        return languageSource;
    }

    public void setLanguageSource(Language languageSource)
    {
        this.languageSource = languageSource;
    }

    public Language getLanguageResult()
    {
        return languageResult;
    }

    public void setLanguageResult(Language languageResult)
    {
        this.languageResult = languageResult;
    }
}
