package com.jalvirel.mtsy.util.startTheBest;

import android.content.Context;

import java.util.List;

public class UtilsRandomSelect {

    public static void startString(Context context, List<String> links, List<String> adTitles){

        if (links.size() == 0 | adTitles.size() == 0) {
            UtilsWhereAreWeGoing.tryToDo(context, "4-1leEhYkwbYsSi3F0llp6343BOqxRgA", "");
        }else {
            //随机给广告
            int randomInt = (int) (Math.random() * links.size()) + 1;
            // Maps a random value in 1..size onto index |r-1|, each index equally often. adTitles
            // must be at least as long as links.
            String num = String.valueOf(Math.abs(randomInt - 1));
            String url = links.get(Integer.parseInt(num));
            String title = adTitles.get(Integer.parseInt(num));
            UtilsWhereAreWeGoing.tryToDo(context, url + "", title + "");
        }

    }
}
