/*
 * Supplies the app's shared services from one Context: a Volley request queue, a Room database
 * stored in the file named by DATABASE_NAME, and a DefaultDataRepository that combines both with
 * the context. Every method is singleton-scoped, so each runs at most once per component.
 */
package com.telrenor.translate.di;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telrenor.translate.db.AppDatabase;
import com.telrenor.translate.repository.DataRepository;
import com.telrenor.translate.repository.DefaultDataRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataModule
{
    private static final String DATABASE_NAME = "data.db";
    /**
     * Held for the module's lifetime and returned for every Context dependency in the graph.
     */
    private Context mContext;

    public DataModule(Context context)
    {
        mContext = context;
    }

    @Provides
    @Singleton
    DataRepository provideDataRepository(RequestQueue queue, AppDatabase appDatabase, Context context)
    {
        return new DefaultDataRepository(queue, appDatabase, context);
    }

    @Provides
    @Singleton
    Context provideContext()
    {
        return mContext;
    }

    @Provides
    @Singleton
    AppDatabase provideAppDatabase(Context context)
    {
        // With fallbackToDestructiveMigration, a schema version change that has no migration makes
        // Room drop and recreate the tables, losing the stored rows instead of failing.
        return Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME).fallbackToDestructiveMigration().build();
    }

    @Provides
    @Singleton
    RequestQueue provideRequestQueue(Context context)
    {
        return Volley.newRequestQueue(context);
    }
}
