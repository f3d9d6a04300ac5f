/*
 * Stores one AppNewsEntity per portal type as JSON in the app's files directory, in a file named
 * after the type constant followed by ".db". The constructor fixes that file, readAppNews parses
 * it back with Gson, and writeAppNews replaces its contents with the serialized entity. After
 * every write attempt an UpdateInformationPortalPicture event carrying the given type is sent on
 * the INFORMATIONPORTAL bus.
 */
package com.quanodex.xinghuo.manager.frg.home;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import rx.Observable;

/**
 * 读取和写入信息门户到缓存
 * 文件名取自相应信息门户的类型
 **/
public class InformationCache {
    Gson gson;
    private File file;
    private static String DATA_FILE_NAME = ".db";

    /**
     * Only the four listed types get a file; any other string, HOT_NEWS included, leaves file
     * null.
     */
    public InformationCache(@InformationPortalHelp.NewsTypeTheme String type) {
        switch (type) {
            case InformationPortalHelp.BRANCH_MAJOREVENT:
                file = new File(ManagerApplication.getInstance().getFilesDir(), InformationPortalHelp.BRANCH_MAJOREVENT + DATA_FILE_NAME);
                break;
            case InformationPortalHelp.SPARK_JOURNAL:
                file = new File(ManagerApplication.getInstance().getFilesDir(), InformationPortalHelp.SPARK_JOURNAL + DATA_FILE_NAME);
                break;
            case InformationPortalHelp.INFORM_NOTICE:
                file = new File(ManagerApplication.getInstance().getFilesDir(), InformationPortalHelp.INFORM_NOTICE + DATA_FILE_NAME);
                break;
            case InformationPortalHelp.GROUP_NEWS:
                file = new File(ManagerApplication.getInstance().getFilesDir(), InformationPortalHelp.GROUP_NEWS + DATA_FILE_NAME);
                break;
        }
        gson = new Gson();
    }

    /**
     * Waits 100 ms on the calling thread, then parses the whole file. If the file does not exist
     * yet, the FileNotFoundException is printed and null is returned; Gson parse errors are not
     * caught and reach the caller.
     */
    public AppNewsEntity readAppNews() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Reader fileReader = null;
        AppNewsEntity result = null;
        try {
            fileReader = new FileReader(file);
            result = gson.fromJson(fileReader, new TypeToken<AppNewsEntity>() {
            }.getType());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // fileReader is still null if opening failed; the resulting NullPointerException
                // is absorbed by the generic catch below.
                fileReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Observable<AppNewsEntity> readAppNewsObservable() {
        // readAppNews runs right here, sleep included, on the thread that calls this method; the
        // Observable only emits the value already read.
        return Observable.just(readAppNews());
    }

    /**
     * newsTypeTheme only labels the event, since the target file was fixed by the constructor. The
     * old file is deleted and recreated, then the full JSON string is written in one go.
     */
    public void writeAppNews(AppNewsEntity items,@InformationPortalHelp.NewsTypeTheme String newsTypeTheme) {
        String json = gson.toJson(items);
        Writer fw = null;
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fw = new FileWriter(file);
            fw.write(json);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("tag", "writeItems");
        } finally {
            // Runs in finally, so the event goes out even after an IOException or other failure
            // above.
            XhBusProvider.INFORMATIONPORTAL.send(new XhEvent.UpdateInformationPortalPicture(newsTypeTheme));
        }
    }
}
