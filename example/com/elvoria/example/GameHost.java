/*
 * Starts the example game: Robolectric creates ELVORIAApplication from the manifest, GameActivity
 * goes through its lifecycle as Android takes it, and in between the calls in the file named by
 * -Dcalls (example/calls.txt by default) are played, one a line:
 *   NAME ARGS        an ELVORIAProxy method; "inapp.NAME ARGS" an InAppService method from JCRouter.
 *                    Arguments are split at spaces; the rest of the line is the last String one.
 *                    Listener arguments are the game's listeners, which print each event.
 *   wait MS          lets MS milliseconds pass, on the clock and on the main looper.
 * Robolectric ends the run with the application's onTerminate.
 * Run: mvn test -Dtest=GameHost [-Dcalls=FILE]
 */
package com.elvoria.example;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.elvoria.inapp.InAppContext;
import com.elvoria.plugin.ELVORIAProxy;
import com.elvoria.router.JCRouter;
import com.elvoria.router.service.InAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

    @Test
    public void play() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        // setup() drives create, start, postCreate, resume and visible, so GameActivity's
        // onCreate, onStart and onResume hooks have all fired before the first call line.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.windowFocusChanged(true);
        // Baselines taken after setup, so the loop prints only toasts and splash-flag changes a
        // call line caused; InAppContext's first getInstance reads its settings through
        // SDKContext's context, which must be set by now.
        int toasts = ShadowToast.shownToastCount();
        boolean splash = InAppContext.getInstance().isSplashCanShow();
        // The path is resolved against the working directory; a missing file makes readAllLines
        // throw and the test fail before any line is played.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            // The # test runs on the untrimmed line, so an indented # line is not skipped but
            // trimmed and played as a call.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // null comes back for wait and for void methods, so those print nothing after the
                // echoed line.
                Object result = call(line.trim());
                if (result != null) {
                    System.out.println("= " + describe(result));
                }
            } catch (InvocationTargetException e) {
                System.out.println("threw " + e.getCause());
            } catch (RuntimeException e) {
                System.out.println("can't play this line: " + e);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (InAppContext.getInstance().isSplashCanShow() != splash) {
                splash = !splash;
                System.out.println("splash flag: " + splash);
            }
        }
        Configuration landscape = new Configuration(application.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        game.saveInstanceState(new Bundle()).pause().stop().restart().resume()
                .newIntent(new Intent("game.NEW_INTENT"));
        game.get().onConfigurationChanged(landscape);
        game.get().startActivityForResult(new Intent("game.PICK"), 1);
        shadowOf(game.get()).receiveResult(new Intent("game.PICK"), GameActivity.RESULT_OK, new Intent());
        game.get().onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        game.get().onBackPressed();
        game.pause().stop().destroy();
        application.onConfigurationChanged(landscape);
        // Runs main-looper tasks already due; tasks posted with a delay beyond the current clock
        // stay queued, since only wait lines advance it.
        ShadowLooper.idleMainLooper();
    }

    private static Object call(String line) throws Exception {
        String[] head = line.split("\\s+", 2);
        String name = head[0];
        String rest = head.length > 1 ? head[1] : "";
        if (name.equals("wait")) {
            long millis = Long.parseLong(rest);
            // sleep lets real time pass, and idleMainLooper advances Robolectric's clock by the
            // same amount, running main-looper tasks due within it, such as SDKTask's delayed
            // posts; a missing or non-numeric MS throws NumberFormatException.
            Thread.sleep(millis);
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
            return null;
        }
        Class<?> type = ELVORIAProxy.class;
        Object target = null;
        if (name.startsWith("inapp.")) {
            type = InAppService.class;
            // InAppService methods are instance methods called on the router's single instance;
            // with no registered implementation this throws NoSuchElementException.
            target = JCRouter.getInstance().getInAppService();
            name = name.substring("inapp.".length());
        }
        String methodName = name;
        // The first public method with the name wins; getMethods has no defined order, so which
        // overload runs is unspecified, and Object's public methods can be named too.
        Method method = Arrays.stream(type.getMethods()).filter(m -> m.getName().equals(methodName))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no method " + methodName));
        if (target == null && !Modifier.isStatic(method.getModifiers())) {
            target = new ELVORIAProxy();
        }
        Class<?>[] types = method.getParameterTypes();
        // Interface parameters get listeners and take no words, so the text splits into as many
        // words as the other parameters: for (int, String), "5 gold coins" gives "5" and "gold
        // coins".
        int words = (int) Arrays.stream(types).filter(t -> !t.isInterface()).count();
        String[] word = rest.isEmpty() ? new String[0] : rest.split("\\s+", words);
        Object[] args = new Object[types.length];
        for (int i = 0, w = 0; i < types.length; i++) {
            if (types[i].isInterface()) {
                args[i] = Proxy.newProxyInstance(types[i].getClassLoader(), new Class<?>[]{types[i]},
                        new GameListener(types[i].getSimpleName()));
            } else if (types[i] == int.class) {
                args[i] = Integer.parseInt(word[w++]);
            } else {
                args[i] = word[w++];
            }
        }
        return method.invoke(target, args);
    }

    private static String describe(Object result) {
        if (result instanceof View) {
            View view = (View) result;
            return "View " + (view.getVisibility() == View.VISIBLE ? "visible" : "gone")
                    + (view.isAttachedToWindow() ? " on the game's activity" : " detached");
        }
        return String.valueOf(result);
    }

    /** The game's listener: prints each event it gets. */
    private static class GameListener implements InvocationHandler {
        private final String mName;

        GameListener(String name) {
            mName = name;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered by the handler: equals is proxy identity, while
                // hashCode and toString run on this GameListener, so a listener argument prints as
                // game NAME.
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            System.out.println("  game " + mName + "." + method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }

        @Override
        public String toString() {
            return "game " + mName;
        }
    }
}
