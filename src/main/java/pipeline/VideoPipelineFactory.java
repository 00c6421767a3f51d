/*
 * Builds a fresh step chain for a source's video track each time it is invoked. The chain starts
 * with the source and a format step seeded with the track's MediaFormat, then adds the sink. A
 * resize step follows, using the source's rotation and the requested output format. Then come a
 * pass-through step, a scope step tied to the channel session, and a final step that reports to
 * the state channel.
 */
package pipeline;

import app.background.ChainBuilder;

import async.ChannelSession;

import endpoints.ResultStep;
import endpoints.SourceStep;

import kotlin.jvm.functions.Function0;

import media.MediaSource;

import model.StateChannel;

import output.MediaSink;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import stages.FormatStep;
import stages.ScopeStep;
import stages.SinkStep;

import track.TrackType;

import transform.PassThroughStep;
import transform.ResizeStep;

import android.media.MediaFormat;

public final class VideoPipelineFactory extends Lambda implements Function0 {
    public final MediaSource source;
    public final MediaSink sink;
    public final MediaFormat format;
    public final ChannelSession session;
    public final StateChannel stateChannel;

    public VideoPipelineFactory(MediaSource source, MediaSink sink, MediaFormat format, ChannelSession session, StateChannel stateChannel) {
        super(0);
        this.source = source;
        this.sink = sink;
        this.format = format;
        this.session = session;
        this.stateChannel = stateChannel;
    }

    @Override
    public final Object invoke() {
        MediaSource source = this.source;
        TrackType type = TrackType.VIDEO;
        SourceStep sourceStep = new SourceStep(source, type);
        Object formatCompanion = FormatStep.COMPANION;
        MediaFormat trackFormat = source.getTrackFormat(type);
        // The source must expose a video track format; if it is null, checkNotNull throws before
        // any step is chained.
        Intrinsics.checkNotNull(trackFormat);
        StepChain chain = ChainBuilder.of(sourceStep, new FormatStep(trackFormat));
        StepChain withSink = chain.append(new SinkStep(type, this.sink));
        int rotation = source.metadata.getRotation();
        StepChain withTransforms = withSink.append(new ResizeStep(rotation, this.format)).append(new PassThroughStep());
        Object scopeCompanion = ScopeStep.COMPANION;
        StepChain withScope = withTransforms.append(new ScopeStep(this.session, type));
        // Each append returns a new StepChain, so the value returned is the last chain, holding
        // all seven steps in order.
        return withScope.append(new ResultStep(this.stateChannel, type));
    }
}
