package se.raltelin.primetime;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import io.branch.referral.Branch;
import java.lang.reflect.Method;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import se.raltelin.primetime.services.RestService;
import se.raltelin.primetime.services.WebSocketService;

/**
 * The host's part that Robolectric leaves out: like Android's ActivityThread, create the content providers that
 * the manifest declares (Firebase's init provider, androidx.startup's) before Application.onCreate, with the
 * install-time permission granted. Each test is a new process: the Koin, with its status poll and WebSocket, and the
 * link SDK's session that an earlier test's App started are stopped first.
 */
@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {
  @Implementation
  @SuppressWarnings("unchecked")
  protected void callApplicationOnCreate(Application app) throws Exception {
    ProviderInfo[] providers = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
    for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
      Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
    }
    if (GlobalContext.getOrNull() != null) {
      // The earlier App's status poll and WebSocket end with its process, so its activities take in no more.
      Koin koin = GlobalContext.get().getKoin();
      koin.<RestService>get(JvmClassMappingKt.getKotlinClass(RestService.class), null, null).stopMessagePoll();
      koin.<WebSocketService>get(JvmClassMappingKt.getKotlinClass(WebSocketService.class), null, null).stop();
      GlobalContext.stop();
    }
    // The earlier App's link SDK session goes too, so that the new App's activities open their own.
    Method branchShutDown = Branch.class.getDeclaredMethod("shutDown");
    branchShutDown.setAccessible(true);
    branchShutDown.invoke(null);
    // Android grants the manifest's install-time INTERNET permission at install; the Branch SDK checks it.
    Shadows.shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    reflector(InstrumentationDirect.class, realObject).callApplicationOnCreate(app);
  }

  @ForType(Instrumentation.class)
  interface InstrumentationDirect {
    @Direct
    void callApplicationOnCreate(Application app);
  }
}
