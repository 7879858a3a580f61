/*
 * Runs a field search with the three search strings held in ClassList's static fields. It hands
 * the matches to SearchClasses, reports completion to the callback and then opens the search
 * activity with the results.
 */
package app.prinotor;

import bin.search.SearchCallback;

import java.util.ArrayList;

final class SearchFieldTask implements Runnable {

    final ClassList owner;
    private final SearchCallback callback;


    SearchFieldTask(ClassList classList, SearchCallback searchCallback) {
        owner = classList;
        callback = searchCallback;
    }


    public final void run() {
        ArrayList result = new ArrayList();
        ClassList.search2FieldInClass(result, ClassList.searchString1,
                ClassList.searchString2, ClassList.searchString3, callback);
        SearchClasses.initClassList(result);
        callback.done();
        owner.sendIntentToSearchActivity();
    }

}
