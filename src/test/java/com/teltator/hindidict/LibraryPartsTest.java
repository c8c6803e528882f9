/*
 * Exercises parts kept from libraries one group at a time: constraint controllers sharing a
 * tracker, task futures and completion handlers on various executors, package info loading,
 * pooling, proxies, registries, parameter stacks, the database factory, LiveData observer
 * wrappers, animation and selection listeners, and ad pieces. Most tests build the part directly
 * with hand-made collaborators, record what those collaborators see in a list or array, and assert
 * on that record. The constraint tests share the log field, which the listener and every tracker
 * built by tracker() append to, so the order of entries shows the order of calls across all of
 * them.
 */
package com.teltator.hindidict;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.DropDownPreference;

import adquery.AdQueryInfo;
import adweb.AdWebViewLoader;
import app.async.ItemSelectListener;
import app.async.MultiModeTask;
import app.constraints.ConfigurableConstraintController;
import app.constraints.NetworkMeteredController;
import app.constraints.NetworkNotRoamingController;
import app.constraints.state.ConstraintsCallback;
import app.constraints.state.ConstraintsListener;
import app.constraints.state.NetworkState;
import app.data.DictionaryDatabase;
import app.emoji.PackageInfoProvider;
import app.list.FavouriteMapFunction;
import app.list.ObserverWrapper;
import app.ocr.AdEventListener;
import app.ocr.ConfirmClickListener;
import app.pool.ObjectPool;
import app.proxy.DelegatingInvocationHandler;
import app.proxy.InitCallback;
import app.sqlite.OpenHelper;
import app.sqlite.OpenHelperConfig;
import app.storage.DatabaseCallback;
import app.task.InlineOrThreadExecutor;
import app.task.TaskCompletionHandler;
import app.task.TaskExecutors;
import app.task.TaskFuture;
import app.task.TaskResult;
import app.tracker.ConstraintTracker;
import app.ui.animation.AnimationUpdater;
import app.util.Transformer;
import app.work.WorkSpec;
import com.github.guilhe.views.CircularProgressView;
import com.google.android.gms.internal.ads.f5;
import com.google.android.gms.internal.ads.fb;
import com.google.android.gms.internal.ads.jr;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import params.ParameterSet;
import records.RecordKey;
import u.b_2;
import util.collect.PropertyMap;
import util.collect.RecordRegistry;
import util.collect.SortedSetHolder;
import util.collect.StackedParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The library parts kept in the app, grouped by part. */
@RunWith(AppTestRunner.class)
public class LibraryPartsTest {

    /**
     * The Robolectric application, used as the context for the provider, database factory, views
     * and ad loader.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- Constraint controllers

    private final List<String> log = new ArrayList<>();

    /**
     * Reports each batch with its work ids, so "met [a]" means the listener was told that spec a's
     * constraint holds.
     */
    private final ConstraintsListener listener = new ConstraintsListener() {
        @Override public void onAllConstraintsMet(List<String> ids) { log.add("met " + ids); }
        @Override public void onAllConstraintsNotMet(List<String> ids) { log.add("not met " + ids); }
    };

    /**
     * readSystemState always returns the given state and every call is logged, so each test fixes
     * what its controllers see.
     */
    private ConstraintTracker tracker(Object state) {
        return new ConstraintTracker() {
            @Override public Object readSystemState() { log.add("read"); return state; }
            @Override public void startTracking() { log.add("start"); }
            @Override public void stopTracking() { log.add("stop"); }
        };
    }

    /**
     * Only the network type is set; the types each controller takes are read from the tests, for
     * example 5 for the metered one.
     */
    private static WorkSpec spec(String id, int networkType) {
        WorkSpec spec = new WorkSpec(id);
        spec.constraints.networkType = networkType;
        return spec;
    }

    @Test
    public void controllersShareTrackerWhichStopsWhenLastLeaves() {
        ConstraintTracker tracker = tracker(new NetworkState(true, true, true, false));
        NetworkMeteredController metered = new NetworkMeteredController(tracker);
        NetworkNotRoamingController notRoaming = new NetworkNotRoamingController(tracker);
        new ConstraintsCallback(listener, metered, notRoaming);

        // Spec a with type 5 matches the metered controller and b with type 4 does not, so
        // matchingIds holds only a.
        metered.updateWorkSpecs(Arrays.asList(spec("a", 5), spec("b", 4)));
        assertEquals(Arrays.asList("a"), metered.matchingIds);
        notRoaming.updateWorkSpecs(Arrays.asList(spec("b", 4)));
        // One read and start for the first subscriber; metered network is met, roaming is not.
        assertEquals(Arrays.asList("read", "start", "met [a]", "met [a]", "not met [b]", "not met [b]"), log);

        log.clear();
        // The metered controller no longer matches anything, yet nothing is logged, because the
        // roaming controller still holds b and keeps the shared tracker running.
        metered.updateWorkSpecs(Arrays.asList(spec("c", 2)));
        assertEquals(Arrays.asList(), log);
        // When the last controller is left with no specs, the shared tracker stops.
        notRoaming.updateWorkSpecs(new ArrayList<>());
        assertEquals(Arrays.asList("stop"), log);
    }

    @Test
    public void metIdsLeaveOutWorkHeldBackByAnotherController() {
        // The kind 0 tracker reads true and the kind 1 tracker reads false, which makes charging
        // met and battery not met.
        ConfigurableConstraintController charging = new ConfigurableConstraintController(tracker(true), 0);
        ConfigurableConstraintController battery = new ConfigurableConstraintController(tracker(false), 1);
        new ConstraintsCallback(listener, charging, battery);
        WorkSpec both = new WorkSpec("both");
        both.constraints.requiresCharging = true;
        both.constraints.requiresBatteryNotLow = true;
        WorkSpec chargeOnly = new WorkSpec("charge");
        chargeOnly.constraints.requiresCharging = true;

        // Only "both" asks for battery not low, so index 2, the first report after read and start,
        // names just both.
        battery.updateWorkSpecs(Arrays.asList(both, chargeOnly));
        assertEquals("not met [both]", log.get(2));
        log.clear();
        charging.updateWorkSpecs(Arrays.asList(both, chargeOnly));
        // "both" still waits for the battery, so only "charge" is reported met.
        assertEquals(Arrays.asList("read", "start", "met [charge]", "met [charge]"), log);

        // Unmetered work also takes "temporarily unmetered" on SDK 30+; connected needs validation.
        assertTrue(new ConfigurableConstraintController(tracker(null), 3).matchesConstraint(spec("t", 6)));
        assertTrue(new ConfigurableConstraintController(tracker(null), 2)
                .isConstraintBroken(new NetworkState(true, false, false, true)));
    }

    // ---- Tasks

    /** A finished task: an Exception fails it, null cancels it, anything else is its result. */
    private static TaskResult finished(Object outcome) {
        TaskResult task = new TaskResult();
        if (outcome instanceof Exception) task.setException((Exception) outcome);
        else if (outcome == null) task.setCanceled();
        else task.setResult(outcome);
        return task;
    }

    @Test
    public void taskFutureMapsIntoHeldResultOnItsExecutor() throws Exception {
        // One thread runs both dispatches; shutdown followed by awaitTermination waits for them,
        // so the held results are final when read.
        ExecutorService service = Executors.newSingleThreadExecutor();
        TaskResult held = new TaskResult();
        TaskResult failedHeld = new TaskResult();
        // Kind 0 applies the mapper to the finished task and stores its return value in held, so
        // "word" becomes "WORD".
        new TaskFuture(service, r -> ((String) r.getResult()).toUpperCase(), held, 0).dispatch(finished("word"));
        // A throwing mapper leaves its exception, message "bad", in the held result instead.
        new TaskFuture(service, r -> { throw new IllegalStateException("bad"); }, failedHeld, 0).dispatch(finished("word"));
        service.shutdown();
        assertTrue(service.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals("WORD", held.getResult());
        assertEquals("bad", failedHeld.getException().getMessage());

        // Kind 1 runs on the main thread through the Dispatcher; a cancelled task cancels the held one.
        TaskResult mainHeld = new TaskResult();
        // The dispatch only posts work to the main thread, so mainHeld stays incomplete until the
        // looper is idled.
        new TaskFuture(TaskExecutors.dispatcher, r -> "never", mainHeld, 1).dispatch(finished(null));
        assertFalse(mainHeld.complete);
        shadowOf(getMainLooper()).idle();
        assertTrue(mainHeld.canceled);
    }

    @Test
    public void consumerGetsEveryResultErrorListenerOnlyFailures() throws Exception {
        TaskResult failed = finished(new IOException("offline"));
        TaskResult canceled = finished(null);
        List<TaskResult> consumed = new ArrayList<>();
        // With the inline executor the consumer runs before dispatch returns, and it receives
        // failed and cancelled tasks alike.
        TaskFuture consumer = new TaskFuture(TaskExecutors.inlineExecutor, (TaskResult r) -> consumed.add(r));
        consumer.dispatch(failed);
        consumer.dispatch(canceled);
        assertEquals(Arrays.asList(failed, canceled), consumed);

        List<Exception> errors = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);
        // The latch waits for the single failure; the cancelled and successful tasks dispatched
        // before it never reach the listener, as the errors list confirms.
        TaskFuture onError = new TaskFuture(new InlineOrThreadExecutor(1), (Exception e) -> { errors.add(e); latch.countDown(); });
        onError.dispatch(canceled);
        onError.dispatch(finished(1));
        onError.dispatch(failed);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(failed.getException()), errors);
    }

    @Test
    public void completionHandlerCompletesHeldResultByKind() {
        TaskResult cancelHeld = new TaskResult();
        // The kind 0 handler passes a task on to the inner future only when it was cancelled, so a
        // successful task leaves cancelHeld incomplete.
        TaskCompletionHandler onCancel = new TaskCompletionHandler(TaskExecutors.inlineExecutor,
                new TaskFuture(TaskExecutors.inlineExecutor, r -> r, cancelHeld, 0), 0);
        onCancel.dispatch(finished("r"));
        assertFalse(cancelHeld.complete);
        onCancel.dispatch(finished(null));
        assertTrue(cancelHeld.canceled);

        TaskResult successHeld = new TaskResult();
        // Kind 1 works the other way round: a cancelled task is ignored and only a success reaches
        // successHeld.
        TaskCompletionHandler onSuccess = new TaskCompletionHandler(TaskExecutors.inlineExecutor,
                new TaskFuture(TaskExecutors.inlineExecutor, r -> r, successHeld, 1), 1);
        onSuccess.dispatch(finished(null));
        assertFalse(successHeld.complete);
        onSuccess.dispatch(finished("r"));
        assertEquals("r", successHeld.getResult());
    }

    // ---- PackageInfoProvider

    @Test
    public void packageInfoProviderLoadsOnNamedThreadAndAnswersLookups() throws Exception {
        PackageInfoProvider provider = new PackageInfoProvider(app, 1);
        CountDownLatch latch = new CountDownLatch(1);
        Object[] seen = new Object[2];
        // The callback records the loaded PackageInfo and the name of the thread it ran on; the
        // latch bounds the wait to five seconds.
        provider.initialize(new InitCallback() {
            @Override public void onLoaded(Object result) {
                seen[0] = result;
                seen[1] = Thread.currentThread().getName();
                latch.countDown();
            }
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals(app.getPackageName(), ((PackageInfo) seen[0]).packageName);
        assertEquals("EmojiCompatInitializer", seen[1]);

        // Lookups answer for this package once loading is done; an unknown package name throws
        // NameNotFoundException instead of returning null.
        assertEquals(app.getPackageName(), provider.getApplicationInfo(app.getPackageName(), 0).packageName);
        assertFalse(provider.isCallerInstantApp());
        try {
            provider.getApplicationLabel("no.such.pkg");
            fail("label for a missing package");
        } catch (PackageManager.NameNotFoundException expected) {
        }
    }

    // ---- Pools, proxies, registries, parameter stacks

    /** A proxy target that answers or throws. */
    static final class Target extends M0.i implements Callable<String> {
        /**
         * When set, call throws it, so the test can check that the proxy passes the same exception
         * on.
         */
        final Exception failure;
        Target(Exception failure) { this.failure = failure; }
        @Override public String call() throws Exception {
            if (failure != null) throw failure;
            return "answer";
        }
    }

    @SuppressWarnings("unchecked")
    private static Callable<String> proxy(Target target) {
        // The proxy exposes only Callable, and DelegatingInvocationHandler forwards each call to
        // the target.
        return (Callable<String>) Proxy.newProxyInstance(LibraryPartsTest.class.getClassLoader(),
                new Class<?>[] {Callable.class}, new DelegatingInvocationHandler(target));
    }

    @Test
    public void objectPoolIsBoundedLifoAndRejectsDuplicates() {
        // With capacity 2 the third release is dropped, acquire returns the most recently released
        // object first, and an empty pool gives null.
        ObjectPool pool = new ObjectPool(2);
        b_2 first = new b_2();
        b_2 second = new b_2();
        pool.release(first);
        pool.release(second);
        pool.release(new b_2());
        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());

        // Releasing an object that is already in the pool throws IllegalStateException instead of
        // storing it twice.
        assertTrue(pool.releaseSafe(first));
        try {
            pool.releaseSafe(first);
            fail("pooled twice");
        } catch (IllegalStateException expected) {
        }
        assertTrue(pool.releaseSafe(second));
        // With first and second back in both slots, another object is refused with false rather
        // than an exception.
        assertFalse(pool.releaseSafe(new Object()));
    }

    @Test
    public void invocationHandlerForwardsAndUnwrapsTargetException() throws Exception {
        assertEquals("answer", proxy(new Target(null)).call());
        IOException failure = new IOException("disk");
        try {
            proxy(new Target(failure)).call();
            fail("no exception");
        } catch (IOException e) {
            // assertSame shows the proxy rethrows the target's own IOException rather than a
            // wrapper around it.
            assertSame(failure, e);
        }
    }

    @Test
    public void validateUniqueRejectsExactAndWildcardClashes() {
        RecordRegistry registry = new RecordRegistry();
        registry.records.put(new RecordKey("host", "realm", 80, "basic"), "secret");
        // A different name or a different port passes. The exact same key clashes, and so does the
        // key with a null name, order -1 and a null label, through the "any" matching rule.
        registry.validateUnique(new RecordKey("other", "realm", 80, "basic"));
        registry.validateUnique(new RecordKey("host", "realm", 443, "basic"));
        for (RecordKey clash : Arrays.asList(new RecordKey("host", "realm", 80, "basic"),
                new RecordKey(null, "realm", -1, null))) {
            try {
                registry.validateUnique(clash);
                fail("accepted " + clash);
            } catch (ClassCastException expected) {
            }
        }
    }

    @Test
    public void sortedSetAndPropertyMapPrintTheirEntries() {
        SortedSetHolder holder = new SortedSetHolder();
        // The duplicate pear collapses and the set keeps natural order, so three inserts print as
        // two sorted entries.
        holder.items.addAll(Arrays.asList("pear", "apple", "pear"));
        assertEquals("[apple, pear]", holder.toString());
        PropertyMap map = new PropertyMap();
        map.map.put("lang", "hi");
        assertEquals("{lang=hi}", map.toString());
    }

    @Test
    public void stackedParamsReadPrimaryThenSecondaryAndRefuseWrites() {
        // assign takes the value first and the name second, so this sets timeout to p.
        ParameterSet primary = new ParameterSet(0).assign("p", "timeout");
        ParameterSet secondary = new ParameterSet(0).assign("s", "timeout").assign("agent", "userAgent");
        // The primary set is the second constructor argument. Its timeout wins, userAgent comes
        // from the secondary set because the primary lacks it, and a name in neither set gives
        // null.
        StackedParams stack = new StackedParams(secondary, primary);
        assertEquals("p", stack.lookup("timeout"));
        assertEquals("agent", stack.lookup("userAgent"));
        assertNull(stack.lookup("proxy"));
        try {
            stack.assign("x", "timeout");
            fail("stack took a write");
        } catch (UnsupportedOperationException expected) {
        }
    }

    // ---- Database factory and observers

    @Test
    public void createChecksConfigThenOpensInNoBackupDirectory() {
        List<String> calls = new ArrayList<>();
        // A version 1 callback that records which hooks run; onCreate also creates the table.
        DatabaseCallback callback = new DatabaseCallback(1) {
            @Override public void onCreate(SQLiteDatabase db) {
                calls.add("create");
                db.execSQL("CREATE TABLE notes (text TEXT)");
            }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                calls.add("upgrade");
            }
        };
        DictionaryDatabase factory = new DictionaryDatabase(app, 1);
        // Config i lacks the part named in bad[i]: first no callback, then a null context given to
        // the factory itself, then an empty name.
        String[] bad = {"callback", "context", "database name"};
        OpenHelperConfig[] configs = {new OpenHelperConfig(app, "notes.db", null, false),
                new OpenHelperConfig(app, "notes.db", callback, false),
                new OpenHelperConfig(app, "", callback, false)};
        for (int i = 0; i < 3; i++) {
            try {
                (i == 1 ? new DictionaryDatabase(null, 1) : factory).create(configs[i]);
                fail("accepted a config without " + bad[i]);
            } catch (IllegalArgumentException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(bad[i]));
            }
        }

        OpenHelper helper = factory.create(configs[1]);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The file is opened in the no-backup directory, onCreate ran once with no upgrade, and
        // the database carries the callback's version.
        assertEquals(new File(app.getNoBackupFilesDir(), "notes.db").getAbsolutePath(), db.getPath());
        assertEquals(Arrays.asList("create"), calls);
        assertEquals(1, db.getVersion());
        helper.close();
    }

    @Test
    public void observerWrapperDeliversAndMatchesByFunction() {
        List<Object> seen = new ArrayList<>();
        Transformer transformer = value -> {
            seen.add(value);
            return Unit.INSTANCE;
        };
        MutableLiveData<String> data = new MutableLiveData<>();
        // observeForever needs no lifecycle owner, so the first setValue reaches the transformer
        // at once.
        data.observeForever(new ObserverWrapper(transformer, 2));
        data.setValue("one");
        // A new wrapper around the same function is the same observer, so it removes the first.
        data.removeObserver(new ObserverWrapper(transformer, 2));
        data.setValue("two");
        assertEquals(Arrays.asList("one"), seen);
        assertFalse(data.hasObservers());

        // Kind 1 answers whether its argument is null; kind 0 returns Unit.
        FavouriteMapFunction isMissing = new FavouriteMapFunction(1);
        assertEquals(true, isMissing.invoke(null));
        assertEquals(false, isMissing.invoke("id"));
        assertEquals(Unit.INSTANCE, new FavouriteMapFunction(0).invoke("id"));
    }

    // ---- Listeners kept from libraries, and the ad parts

    private static void frame(AnimationUpdater updater, float value) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator makes ValueAnimator linear, so the animated value equals the
        // fraction set, and setCurrentFraction calls the update listener.
        animator.setInterpolator(null);
        animator.addUpdateListener(updater);
        animator.setCurrentFraction(value);
    }

    @Test
    public void animationUpdaterDrivesTargetOfItsKind() {
        TextInputLayout layout = new TextInputLayout();
        frame(new AnimationUpdater(0, layout), 0.25f);
        // Kind 0 copies the animated value into the layout's expansion fraction.
        assertEquals(0.25f, layout.H0_3.expansionFraction, 0f);

        CircularProgressView progress = new CircularProgressView(app, null);
        frame(new AnimationUpdater(progress, 0f), 0.75f);
        assertEquals(0.75f, progress.getProgress(), 0f);

        BottomSheetBehavior<View> sheet = new BottomSheetBehavior<>();
        sheet.u = new BottomSheetBehavior.ShapeDrawable();
        AnimationUpdater shape = new AnimationUpdater(2, sheet);
        frame(shape, 0.5f);
        frame(shape, 0.5f);
        // Two frames with the same value, 0.5, store it and invalidate the shape once.
        assertEquals(0.5f, sheet.u.m.i, 0f);
        assertTrue(sheet.u.q);
        assertEquals(1, sheet.u.invalidations);

        View view = new View(app);
        w0.j_2 fading = new w0.j_2(view);
        frame(new AnimationUpdater(3, fading), 0.5f);
        // Alpha is 0.5 times 255, which is 127.5 and is stored as 127 on both c and d; the view is
        // invalidated as well.
        assertEquals(127, fading.c.getAlpha());
        assertEquals(127, fading.d.getAlpha());
        assertTrue(shadowOf(view).wasInvalidated());
    }

    @Test
    public void listPopupSelectionShowsHiddenSelection() {
        n.y0_2 popup = new n.y0_2();
        ItemSelectListener listener = new ItemSelectListener(1, popup);
        // This first selection comes before popup.o is set and must not throw; position -1 then
        // hides the selection, and position 2 shows it again.
        listener.onItemSelected(null, new View(app), 0, 0);
        popup.o = new n.y0_2.DropDownList();
        listener.onItemSelected(null, new View(app), -1, 0);
        assertTrue(popup.o.listSelectionHidden);
        listener.onItemSelected(null, new View(app), 2, 2);
        assertFalse(popup.o.listSelectionHidden);
    }

    @Test
    public void dropDownPreferenceTakesChangedValueOnlyWhenListenerAgrees() {
        DropDownPreference preference = new DropDownPreference(app);
        preference.setEntries(new CharSequence[] {"English", "Hindi"});
        preference.setEntryValues(new CharSequence[] {"en", "hi"});
        preference.setValue("en");
        List<Object> asked = new ArrayList<>();
        boolean[] accept = {false};
        // asked.add always returns true, so the listener records every value it is asked about and
        // answers with accept[0].
        preference.setOnPreferenceChangeListener((p, value) -> asked.add(value) && accept[0]);
        ItemSelectListener listener = new ItemSelectListener(2, preference);

        listener.onItemSelected(null, new View(app), 1, 1);
        // A refused change keeps en.
        assertEquals("en", preference.getValue());
        accept[0] = true;
        listener.onItemSelected(null, new View(app), 1, 1);
        assertEquals("hi", preference.getValue());
        // Selecting hi again while the value is already hi does not ask the listener, so asked
        // ends with two entries.
        listener.onItemSelected(null, new View(app), 1, 1);
        assertEquals(Arrays.asList("hi", "hi"), asked);
    }

    @Test
    public void confirmClickSetsFlagOnHeldDialog() {
        E1.A_2 holder = new E1.A_2();
        h.d_2 dialog = new h.d_2();
        holder.n = dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE.
        new ConfirmClickListener(holder, 1).onClick(null, -1);
        assertTrue(dialog.k);
    }

    @Test
    public void mediationListenerHearsCloseAndOpenOnly() {
        List<String> calls = new ArrayList<>();
        fb remote = new fb() {
            @Override public void c() throws RemoteException {
                calls.add("closed");
                // The listener absorbs this RemoteException, because the test goes on to its
                // assertion.
                throw new RemoteException("gone");
            }
            @Override public void r() { calls.add("opened"); }
        };
        AdEventListener listener = new AdEventListener(null, new jr(remote));
        // Showing maps to opened and dismissing to closed; impression and click never reach the
        // remote.
        listener.onAdShowedFullScreenContent();
        listener.onAdImpression();
        listener.onAdClicked();
        listener.onAdDismissedFullScreenContent();
        assertEquals(Arrays.asList("opened", "closed"), calls);
    }

    @Test
    public void adPageAddressCarriesSortedParamsAfterHash() throws Exception {
        AdQueryInfo query = new AdQueryInfo();
        query.query = "red apple";
        query.publisherId = "pub-1";
        query.appVersion = "7";
        // The extra params are put as oe then hl, yet they appear sorted in the address, hl before
        // oe.
        query.extraParams.put("oe", "utf8");
        query.extraParams.put("hl", "hi");
        WebView webView = new WebView(app);
        AdWebViewLoader loader = new AdWebViewLoader(app, webView, query,
                CompletableFuture.completedFuture(new f5(context -> context.getPackageName())));

        // Waits up to five seconds for the task, then idles the main looper before the last loaded
        // URL is read.
        new MultiModeTask(5, loader).execute().get(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        // The space in the query is encoded as %20, and ms ends with what the context lambda
        // returns, the package name.
        assertEquals(loader.getBaseUrl() + "#query=red%20apple&pubId=pub-1&mappver=7&hl=hi&oe=utf8&ms="
                + app.getPackageName(), shadowOf(webView).getLastLoadedUrl());
    }
}
