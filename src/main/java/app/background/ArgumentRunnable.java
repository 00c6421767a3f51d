/*
 * Runs one of five deferred jobs chosen by an integer kind over four untyped argument slots. Kinds
 * 0 and 3 fill a model-download event into the builder held by a result channel, kind 1 fills a
 * request report with app, locale and version data, and kind 2 sets a legacy event kind and
 * bucketed header; each of these ends by handing the channel or entry to its logger's sink. Any
 * other kind closes a popup and may trigger a menu item. The constructor used decides which casts
 * in run() succeed, so slot contents must match the kind.
 */
package app.background;

import android.content.res.Resources;
import android.os.LocaleList;
import android.os.SystemClock;

import builders.InstanceContext;
import builders.LogEntry;
import commonutil.LibraryVersions;
import com.google.android.gms.common.internal.Preconditions;
import eventbuild.LegacyEventBuilder;
import holders.Holder;
import languages.LanguageCodes;
import androidx.core.os.LocaleListCompat;
import menus.CascadingPopup;
import menus.MenuEntry;
import menus.MenuModel;
import menus.PopupMenuInfo;
import mlevents.DescriptorBundle;
import mlevents.DownloadLogging;
import mlevents.DownloadOutcome;
import mlevents.DownloadReport;
import mlevents.EventKind;
import mlevents.LegacyTranslateLogger;
import mlevents.ModelCategory;
import mlevents.ModelDescriptor;
import mlevents.ModelTypeSwitchMap;
import mlevents.SourceKind;
import mlevents.TranslateEventBuilder;
import mlevents.TranslateMetadata;
import modelkit.DownloadTimeTracker;
import modelkit.ModelType;
import models.DownloadableModel;
import optionals.OptionalValue;
import records.FieldBag;
import reports.RequestReport;
import requests.FixedList;
import requests.RequestLogger;
import requests.RequestMetadata;
import requests.RequestType;
import session.SessionIdHolder;
import shared.ListenerHolder;
import shared.PigeonApiCall;
import shared.ResultChannel;
import translation.LanguageModel;

import java.util.Arrays;
import java.util.Locale;

public final class ArgumentRunnable implements Runnable {
    /**
     * The four argument slots are read back by run() with casts that depend on kind; a mismatched
     * object fails with ClassCastException when the job runs, not when it is built.
     */
    public final Object argQ;
    public final Object argR;
    public final Object argS;
    public final Object argT;
    /**
     * Values 0 to 3 each select their own branch; every other value, including the 4 set by the
     * menu constructor, falls into the popup branch.
     */
    public final int kind;

    /**
     * Parameters are stored one slot along by name: argP goes to argQ, argQ to argR, argR to argS
     * and argS to argT, so callers pass logger, channel or entry, then the two data values.
     */
    public ArgumentRunnable(Object argP, Object argQ, Object argR, Object argS, int kind) {
        this.kind = kind;
        this.argQ = argP;
        this.argR = argQ;
        this.argS = argR;
        this.argT = argS;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TranslateLogger translateLogger = (TranslateLogger) this.argQ;
                ResultChannel taskCompletionSource = (ResultChannel) this.argR;
                ModelDownloadInfo downloadInfo = (ModelDownloadInfo) this.argS;
                DownloadableModel downloadedLanguage = (DownloadableModel) this.argT;
                ModelEventType eventType = ModelEventType.MODEL_DOWNLOAD;
                // The builder lives in the channel's payload and is filled in place, so the sink
                // later sends these mutations along with the channel.
                TranslateEventBuilder eventBuilder = (TranslateEventBuilder) taskCompletionSource.payload;
                eventBuilder.eventType = eventType;
                OptionalValue fixedVersion = translateLogger.fixedVersion;
                // A fixed version wins; otherwise the version is looked up by the logger's
                // component name.
                String version = fixedVersion.isPresent()
                        ? (String) fixedVersion.get()
                        : LibraryVersions.INSTANCE.versionOf(translateLogger.componentName);
                // Download events carry no processing bucket, so the header always uses "NA".
                taskCompletionSource.header = translateLogger.buildHeader("NA", version);
                DownloadTimeTracker timeTracker = translateLogger.downloadTimes;
                ListenerHolder listenerHolder = ModelLogging.LOG;
                ModelType modelType = downloadInfo.modelType;
                Holder optionsHolder = new Holder();
                FieldBag modelFields = new FieldBag();
                modelFields.first = LanguageCodes.normalize(((LanguageModel) downloadedLanguage).languageCode);
                modelFields.second = ModelSource.CLOUD;
                modelFields.third = "";
                // Enum position picks the kind: position 2 gives BASE_TRANSLATE, 4 gives CUSTOM, 5
                // gives BASE_DIGITAL_INK and any other gives TYPE_UNKNOWN.
                int ordinal = modelType.ordinal();
                modelFields.fourth = ordinal != 2
                        ? ordinal != 4 ? ordinal != 5 ? ModelKind.TYPE_UNKNOWN : ModelKind.BASE_DIGITAL_INK : ModelKind.CUSTOM
                        : ModelKind.BASE_TRANSLATE;
                optionsHolder.value = new ModelInfo(modelFields);
                ModelOptions modelOptions = new ModelOptions(optionsHolder);
                // This branch always reports a successful download with no error and a file size
                // of zero.
                InstanceContext eventFields = new InstanceContext(2, false);
                eventFields.errorCode = DownloadErrorCode.NO_ERROR;
                eventFields.status = DownloadStatus.SUCCEEDED;
                eventFields.fileSize = 0L;
                eventFields.options = modelOptions;
                long startTime = timeTracker.getStartTime(downloadedLanguage);
                // A zero start time means none was recorded; a warning is logged and
                // durationMillis is left unset.
                if (startTime == 0) {
                    listenerHolder.warn("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
                } else {
                    long endTime = timeTracker.getEndTime(downloadedLanguage);
                    // The end time is stored the first time it is needed, so a later report for
                    // the same model reuses it instead of taking a new clock reading.
                    if (endTime == 0) {
                        endTime = SystemClock.elapsedRealtime();
                        timeTracker.setEndTime(downloadedLanguage, endTime);
                    }
                    // Masking with Long.MAX_VALUE clears the sign bit: start 1000 and end 4500
                    // give 3500, while a negative difference turns into a non-negative value
                    // instead of being rejected.
                    eventFields.durationMillis = 9223372036854775807L & (endTime - startTime);
                }
                eventBuilder.downloadEvent = new DownloadEvent(eventFields);
                translateLogger.sink.send(taskCompletionSource);
                return;
            case 1:
                RequestLogger requestLogger = (RequestLogger) this.argQ;
                LogEntry logEntry = (LogEntry) this.argR;
                RequestType requestType = (RequestType) this.argS;
                String apiName = (String) this.argT;
                FieldBag metaData = (FieldBag) logEntry.metadata;
                // The request type is written into the entry's metadata before the report is
                // built, next to the request metadata held in the first slot.
                metaData.second = requestType;
                RequestMetadata requestMetadata = (RequestMetadata) metaData.first;
                String processingMetricsBucketId;
                // A missing metadata object, a null bucket id or an empty one all give "NA".
                if (requestMetadata != null) {
                    processingMetricsBucketId = requestMetadata.bucketId;
                    if (processingMetricsBucketId == null || processingMetricsBucketId.isEmpty()) {
                        processingMetricsBucketId = "NA";
                    }
                } else {
                    processingMetricsBucketId = "NA";
                }
                RequestReport report = new RequestReport();
                report.appId = requestLogger.appId;
                report.appVersion = requestLogger.appVersion;
                FixedList languageTags;
                // The system language tags are collected once and cached for all later reports.
                synchronized (RequestLogger.class) {
                    languageTags = RequestLogger.cachedLanguages;
                    if (languageTags == null) {
                        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
                        LocaleListCompat localeList = LocaleListCompat.wrap(locales);
                        // The array starts with room for four tags and grows as needed; the list
                        // keeps the array together with the count of filled slots.
                        Object[] tags = new Object[4];
                        int count = 0;
                        int index = 0;
                        while (index < localeList.size()) {
                            Locale locale = localeList.get(index);
                            String tag = locale.toLanguageTag();
                            int newCount = count + 1;
                            int length = tags.length;
                            if (length < newCount) {
                                // Growth is about one and a half times plus one: 4 becomes 7, then
                                // 7 becomes 11.
                                int newLength = length + (length >> 1) + 1;
                                // If growth still falls short, twice the highest set bit of the
                                // current count is tried.
                                if (newLength < newCount) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    newLength = highestOneBit + highestOneBit;
                                }
                                // A negative length means the int sum overflowed, so the length is
                                // capped at Integer.MAX_VALUE.
                                if (newLength < 0) {
                                    newLength = Integer.MAX_VALUE;
                                }
                                tags = Arrays.copyOf(tags, newLength);
                            }
                            tags[count] = tag;
                            index++;
                            count = newCount;
                        }
                        // With no system locales the shared EMPTY list is cached instead of a new
                        // one.
                        if (count == 0) {
                            languageTags = FixedList.EMPTY;
                        } else {
                            languageTags = new FixedList(count, tags);
                        }
                        RequestLogger.cachedLanguages = languageTags;
                    }
                }
                report.languages = languageTags;
                report.enabled = Boolean.TRUE;
                report.bucketId = processingMetricsBucketId;
                report.apiName = apiName;
                // A fixed version wins over the version source, matching how the download branches
                // choose theirs.
                report.libraryVersion = requestLogger.fixedVersion.isPresent()
                        ? (String) requestLogger.fixedVersion.get()
                        : requestLogger.versionSource.currentVersion();
                report.schemaVersion = 10;
                report.logMode = requestLogger.logMode;
                logEntry.record = report;
                requestLogger.sink.send(logEntry);
                return;
            case 2:
                LegacyTranslateLogger legacyLogger = (LegacyTranslateLogger) this.argQ;
                ResultChannel taskCompletionSource2 = (ResultChannel) this.argR;
                EventKind eventKind = (EventKind) this.argS;
                String versionName = (String) this.argT;
                LegacyEventBuilder legacyBuilder = (LegacyEventBuilder) taskCompletionSource2.payload;
                // Only the event kind and header change here; the rest of the builder is left as
                // the caller filled it.
                legacyBuilder.eventKind = eventKind;
                TranslateMetadata translateMetadata = (TranslateMetadata) legacyBuilder.metadata;
                String bucketId;
                // The bucket id from the metadata is used only when it is non-null and non-empty;
                // otherwise "NA" goes into the header with the caller's version name.
                if (translateMetadata != null && (bucketId = translateMetadata.bucketId) != null && !bucketId.isEmpty()) {
                    Preconditions.checkNotEmpty(bucketId);
                } else {
                    bucketId = "NA";
                }
                taskCompletionSource2.header = legacyLogger.buildHeader(bucketId, versionName);
                legacyLogger.sink.send(taskCompletionSource2);
                return;
            case 3:
                LegacyTranslateLogger legacyLogger2 = (LegacyTranslateLogger) this.argQ;
                ResultChannel taskCompletionSource3 = (ResultChannel) this.argR;
                DownloadOutcome downloadOutcome = (DownloadOutcome) this.argS;
                DownloadableModel downloadedLanguage2 = (DownloadableModel) this.argT;
                EventKind downloadKind = EventKind.MODEL_DOWNLOAD;
                LegacyEventBuilder legacyBuilder2 = (LegacyEventBuilder) taskCompletionSource3.payload;
                // Same steps as kind 0, but on the legacy builder, with failure data taken from
                // the outcome instead of fixed success values.
                legacyBuilder2.eventKind = downloadKind;
                OptionalValue fixedVersion2 = legacyLogger2.fixedVersion;
                String version2 = fixedVersion2.isPresent()
                        ? (String) fixedVersion2.get()
                        : LibraryVersions.INSTANCE.versionOf(legacyLogger2.componentName);
                taskCompletionSource3.header = legacyLogger2.buildHeader("NA", version2);
                DownloadTimeTracker timeTracker2 = legacyLogger2.downloadTimes;
                ModelType modelType2 = downloadOutcome.modelType;
                SessionIdHolder sessionIdHolder = new SessionIdHolder(16, false);
                PigeonApiCall pigeonApiCall = new PigeonApiCall();
                pigeonApiCall.languageCode = LanguageCodes.normalize(((LanguageModel) downloadedLanguage2).languageCode);
                pigeonApiCall.source = SourceKind.CLOUD;
                pigeonApiCall.hash = "";
                // The switch map turns the enum position into a case number: 1 gives
                // BASE_TRANSLATE, 2 gives BASE_DIGITAL_INK, 3 gives CUSTOM and any other gives
                // TYPE_UNKNOWN.
                int modelTypeCase = ModelTypeSwitchMap.$SwitchMap$modelkit$ModelType[modelType2.ordinal()];
                pigeonApiCall.modelKind = modelTypeCase != 1 ? modelTypeCase != 2 ? modelTypeCase != 3 ? ModelCategory.TYPE_UNKNOWN : ModelCategory.CUSTOM : ModelCategory.BASE_DIGITAL_INK : ModelCategory.BASE_TRANSLATE;
                sessionIdHolder.content = new ModelDescriptor(pigeonApiCall);
                DescriptorBundle descriptorBundle = new DescriptorBundle(sessionIdHolder);
                InstanceContext eventFields2 = new InstanceContext(5, false);
                // Error code, status and file size come straight from the outcome, so failed
                // downloads are reported as well.
                eventFields2.errorCode = downloadOutcome.errorCode;
                eventFields2.status = downloadOutcome.status;
                eventFields2.fileSize = downloadOutcome.fileSize;
                eventFields2.options = descriptorBundle;
                // Duration is measured only for completed downloads; otherwise durationMillis
                // stays unset and the tracked end time is not touched.
                if (downloadOutcome.completed) {
                    long startTime2 = timeTracker2.getStartTime(downloadedLanguage2);
                    if (startTime2 == 0) {
                        DownloadLogging.LOG.warn("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
                    } else {
                        long endTime2 = timeTracker2.getEndTime(downloadedLanguage2);
                        if (endTime2 == 0) {
                            endTime2 = SystemClock.elapsedRealtime();
                            timeTracker2.setEndTime(downloadedLanguage2, endTime2);
                        }
                        eventFields2.durationMillis = 9223372036854775807L & (endTime2 - startTime2);
                    }
                }
                legacyBuilder2.downloadEvent = new DownloadReport(eventFields2);
                legacyLogger2.sink.send(taskCompletionSource3);
                return;
            default:
                // The popup is reached through the holder in argT and is not captured directly.
                CascadingPopup popup = (CascadingPopup) ((Holder) this.argT).value;
                MenuEntry menuEntry = (MenuEntry) this.argR;
                PopupMenuInfo menuInfo = (PopupMenuInfo) this.argQ;
                // closeImmediately is raised only for the duration of the close call and then
                // cleared, so it affects just that close.
                if (menuInfo != null) {
                    popup.closeImmediately = true;
                    menuInfo.menu.close(false);
                    popup.closeImmediately = false;
                }
                // The action runs only for an enabled entry that has a submenu; any other entry
                // only closes the open menu.
                if (menuEntry.isEnabled() && menuEntry.hasSubMenu()) {
                    ((MenuModel) this.argS).performItemAction(menuEntry, null, 4);
                    return;
                }
                return;
        }
    }

    /**
     * The menu job always uses kind 4, which run() routes to the popup branch.
     */
    public ArgumentRunnable(Holder argT, PopupMenuInfo argQ, MenuEntry argR, MenuModel argS) {
        this.kind = 4;
        this.argT = argT;
        this.argQ = argQ;
        this.argR = argR;
        this.argS = argS;
    }
}
