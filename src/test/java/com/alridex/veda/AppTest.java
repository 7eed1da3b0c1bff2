/*
 * Tests extending this class call startApp, or startServer alone, to load the account data file,
 * let the test change the JSON, serve it on the loopback address and point the app's default
 * shared preferences at that server along with the student's details. startApp then builds
 * AccountActivity and uses waitUntil to pump the main looper until the account list gets an
 * adapter. After that, reloadAfterPayment, row and text drive and read the list. tearDown stops
 * the server and clears both checkout classes' static paid flags so that one test's answers never
 * reach the next.
 */
package com.alridex.veda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;
import com.alridex.veda.Account.unused.AccountActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import imepay.ImePayCheckout;
import khalti.KhaltiCheckOut;
import schoolserver.SchoolServer;

/**
 * Runs the app against the school server stand-in on a free port, with the student signed in as
 * sign-in leaves the settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The one running server, null until startServer is first called and replaced on each later
     * call.
     */
    protected SchoolServer server;

    /**
     * The file is read fresh on every call, so edits made by one test never carry into another,
     * and edit changes the JSON before the server parses it.
     */
    protected void startServer(Consumer<JsonObject> edit) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(SchoolServer.DATA),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        // A second call in the same test stops the old server first, so only one is left
        // listening.
        if (server != null) {
            server.stop();
        }
        server = new SchoolServer(0, data.toString());
        // commit writes synchronously, so the activity built right after this already reads these
        // values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getPort())
                .putString("name", "Sita Sharma").putString("class", "Ten").putString("section", "A")
                .putString("roll", "12").commit();
    }

    /** Starts the app as the launcher does, over the data file edited by edit, once the account is loaded. */
    protected AccountActivity startApp(Consumer<JsonObject> edit) throws Exception {
        startServer(edit);
        // setup() takes the activity through create, start and resume before the adapter check
        // begins.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        RecyclerView list = account.findViewById(R.id.rvAccount);
        // An adapter on the list is the only sign of a loaded account used here, so a list with no
        // adapter times out after 10 seconds.
        waitUntil(() -> list.getAdapter() != null);
        return account;
    }

    @After
    public void tearDown() {
        // A test that never started a server leaves the field null.
        if (server != null) {
            server.stop();
        }
        // The paid flags are static, so a test that set them true would otherwise make every later
        // checkout answer paid.
        KhaltiCheckOut.answerPaid(false);
        ImePayCheckout.answerPaid(false);
    }

    /** Runs the main thread until the condition holds, as answers come from the server. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives a 10-second wall-clock deadline. A condition that already holds returns at once
        // without pumping, and running out of time throws AssertionError so JUnit reports a
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real-time sleep gives the server's own thread time to answer; idleFor then
            // advances the paused main looper by 20 ms so that posted and delayed tasks run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Hands the start the fee screen's RESULT_OK and waits for the account to load again. */
    protected static RecyclerView reloadAfterPayment(AccountActivity account, Intent feeIntent, Intent result)
            throws InterruptedException {
        RecyclerView list = account.findViewById(R.id.rvAccount);
        // Holds the old adapter so that the wait below ends only when a different adapter instance
        // is set; an adapter updated in place would time out.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // feeIntent must be the intent the activity started for a result; Robolectric then
        // delivers RESULT_OK with result to onActivityResult.
        shadowOf(account).receiveResult(feeIntent, Activity.RESULT_OK, result);
        waitUntil(() -> list.getAdapter() != before);
        return list;
    }

    /** The laid-out row at position, on a list tall enough for every row. */
    protected static View row(RecyclerView list, int position) {
        // A RecyclerView only makes holders for rows that fit, so the list is sized 1080 by 20000
        // to fit every row; a position past that height gives a null holder and a
        // NullPointerException here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The view with id must be a TextView; another view type throws ClassCastException, and an id
     * that isn't found throws NullPointerException.
     */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
