/*
 * Application startup and the shared image loader. onCreate runs StartupPatches before
 * super.onCreate and uses the injected fields only after it. It then configures crash reporting
 * once, schedules the TV channel refresh job on leanback devices, schedules the update check and
 * loads plugins on the IO dispatcher. Last, it copies the stored locale tag into AppGlobals, where
 * MainActivity.attachBaseContext reads it; a missing key becomes an empty string, which that
 * method skips. newImageLoader assembles interceptors, decoders and the network fetcher into the
 * loader that ImageLoaderProvider exposes.
 */
package com.sysalin.tv

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log
import coil3.bitmapFactoryMaxParallelism
import com.lagradost.cloudstream3.AcraApplication
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import unnamed.AndroidTvChannelSyncService
import unnamed.AppGlobals
import unnamed.AppImageLoader
import unnamed.ApplicationHolder
import unnamed.BitmapModes
import unnamed.CrashReporting
import unnamed.ImageCaches
import unnamed.ImageComponents
import unnamed.ImageLoaderBuilder
import unnamed.ImageLoaderProvider
import unnamed.ImageNetworkFetchers
import unnamed.ImagePerformancePreferences
import unnamed.ImagePrecision
import unnamed.ImageRequestInterceptor
import unnamed.ImageRequestOptions
import unnamed.ImageUri
import unnamed.ImmutableLists
import unnamed.isLeanback
import unnamed.JobSchedulers
import unnamed.LegacyGifDecoderFactory
import unnamed.PlatformAnimatedDecoderFactory
import unnamed.SentrySettingsDataStore
import unnamed.ServerUserStateProjection
import unnamed.StartupPatches
import unnamed.UpdateJobScheduler
import unnamed.VectorImageDecoderFactory

/**
 * Chataka application subclass.
 *
 * Sets up crash reporting, the CloudStream context, Android TV channel sync and the
 * shared image loader (see [newImageLoader]).
 */
@HiltAndroidApp
class ChatakaApplication : Hilt_ChatakaApplication(), ImageLoaderProvider {

    @Inject
    lateinit var pluginManager: PluginManager

    @Inject
    lateinit var androidTvChannelSyncService: AndroidTvChannelSyncService

    @Inject
    lateinit var sentrySettingsDataStore: SentrySettingsDataStore

    @Inject
    lateinit var imagePerformancePreferences: ImagePerformancePreferences

    @Inject
    lateinit var serverUserStateProjection: ServerUserStateProjection

    override fun onCreate() {
        StartupPatches.install(this)

        super.onCreate()

        // Crash reporting is configured once; later changes of the setting are applied in the background.
        val settings = sentrySettingsDataStore
        // The flag is set before configuring, so only one settings collector is ever launched per
        // process.
        if (!CrashReporting.initialized) {
            CrashReporting.initialized = true
            // runBlocking blocks the main thread until the first setting is read; if the flow
            // completes without a value, reporting defaults to enabled.
            CrashReporting.configure(
                this,
                runBlocking(Dispatchers.IO) {
                    settings.crashReportsEnabledFlow.firstOrNull() ?: true
                }
            )
            // The collector's first emission repeats the value already applied, so configure runs
            // twice with it at startup.
            CrashReporting.scope.launch {
                settings.crashReportsEnabledFlow.collect { enabled ->
                    CrashReporting.configure(this@ChatakaApplication, enabled)
                }
            }
        }

        ApplicationHolder.application = this

        AcraApplication.setContext(this)

        // Channel sync: only leanback devices schedule the periodic refresh job.
        val channelSync = androidTvChannelSyncService
        if (!channelSync.deviceInfo.isLeanback()) {
            Log.d("TvChannelSync", "Non-leanback device; channel sync skipped")
        } else {
            val syncContext = channelSync.context
            val scheduler = syncContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Job 10010 is persisted across reboots, and scheduling the same ID again would
            // replace the pending job, so it is only scheduled when none is pending.
            if (!JobSchedulers.hasPendingJob(scheduler, 10010)) {
                // 900000 ms is 15 minutes, JobScheduler's minimum periodic interval; any network
                // type satisfies the constraint.
                val info = JobInfo.Builder(10010, ComponentName(syncContext, TvChannelRefreshJobService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(900000L)
                    .setPersisted(true)
                    .build()
                // A failed schedule is not logged or retried; the next cold start tries again.
                if (JobSchedulers.scheduleJob(scheduler, info)) {
                    Log.d("TvChannelSync", "Scheduled periodic TV channel refresh every 15min")
                }
            }
            // The immediate refresh runs on every leanback start, whether or not the job was
            // already pending.
            channelSync.scope.launch { channelSync.refreshChannels() }
        }

        // The background update check: every 12 hours the release list is read again (job 10020).
        UpdateJobScheduler.schedulePeriodicUpdateCheck(this)

        // This scope is not tied to any lifecycle; plugin loading continues independently of the
        // activity.
        CoroutineScope(Dispatchers.IO).launch {
            pluginManager.loadPlugins(pluginManifestUrls)
        }

        serverUserStateProjection.start()

        // Restore the persisted locale on cold start so the activity launches already translated.
        AppGlobals.localeTag = getSharedPreferences("app_locale", MODE_PRIVATE).getString("locale_tag", null) ?: ""
    }

    /**
     * Suppliers are passed as lambdas, so the OkHttpClient is created only when the first network
     * fetch asks for it, not when the loader is built.
     */
    override fun newImageLoader(context: Context): AppImageLoader {
        val httpClient = lazy { OkHttpClient() }
        val connectivityChecker = { ImageNetworkFetchers.connectivityChecker(this) }
        val builder = ImageLoaderBuilder(this)
        val extras = builder.extras
        // Mappers and keyers stay empty; every fetcher and decoder entry is a lambda returning its
        // factories.
        val interceptors = ArrayList<Any>()
        val mappers = ArrayList<Any>()
        val keyers = ArrayList<Any>()
        val fetcherFactories = ArrayList<() -> List<Pair<Any, KClass<*>>>>()
        val decoderFactories = ArrayList<() -> List<Any>>()
        interceptors.add(ImageRequestInterceptor())
        // API 28 (P) and above decode animations with PlatformAnimatedDecoderFactory; older
        // releases fall back to LegacyGifDecoderFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val animatedDecoder = PlatformAnimatedDecoderFactory()
            decoderFactories.add { listOf(animatedDecoder) }
        } else {
            val gifDecoder = LegacyGifDecoderFactory()
            decoderFactories.add { listOf(gifDecoder) }
        }
        val vectorDecoder = VectorImageDecoderFactory()
        decoderFactories.add { listOf(vectorDecoder) }
        // Client, cache strategy and connectivity checker are each fetched through their lambda
        // whenever the fetcher factory invokes it.
        val networkFetcherFactory = ImageNetworkFetchers.create(
            { httpClient.value },
            { ImageNetworkFetchers.cacheStrategy() },
            { connectivityChecker() },
        )
        val uriClass = ImageUri::class
        // The network fetcher is registered only for ImageUri data.
        fetcherFactories.add { listOf(networkFetcherFactory to uriClass) }
        builder.components(ImageComponents(
            ImmutableLists.copyOf(interceptors),
            ImmutableLists.copyOf(mappers),
            ImmutableLists.copyOf(keyers),
            ImmutableLists.copyOf(fetcherFactories),
            ImmutableLists.copyOf(decoderFactories),
        ))
        // The memory cache gets the context passed in, while the disk cache gets the application.
        builder.memoryCache { ImageCaches.memoryCache(context) }
        builder.diskCache { ImageCaches.diskCache(this) }
        extras.set(ImageRequestOptions.BITMAP_MODE, BitmapModes.DEFAULT)
        builder.precision(ImagePrecision.EXACT)
        // Hardware bitmaps are disabled for every request; RGB565 follows the user preference,
        // read once here, so a change applies only to loaders built afterwards.
        extras.set(ImageRequestOptions.ALLOW_HARDWARE, false)
        extras.set(ImageRequestOptions.ALLOW_RGB565, imagePerformancePreferences.loadRgb565Enabled())
        // At most 4 BitmapFactory decodes run at the same time.
        builder.bitmapFactoryMaxParallelism(4)
        return builder.build()
    }

    companion object {
        /**
         * trimEnd('/') strips trailing slashes so joining with "/plugins/manifest.json" never
         * produces a double slash.
         */
        val pluginManifestUrls = listOf("https://plugin-host.example".trimEnd('/') + "/plugins/manifest.json")
    }
}
