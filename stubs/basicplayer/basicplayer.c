/*
 * Stand-in for the "basicplayer" native library that jalderel.video.MoviePlayView
 * and jalderel.Object.SpriteObject load; the original is not available. Written
 * for this project over FFmpeg (libavformat, libavcodec, libswscale, libavutil).
 * Only the natives those classes declare; both classes share one implementation
 * and one open movie (static state, as the static natives imply).
 *
 * openMovie:   0 ok; -1 a movie is already open (callers closeMovie() and retry);
 *              -2 cannot open/parse; -3 no video stream; -4 no decoder; -5 no memory.
 * renderFrame: 0 frame drawn; -1 end of stream (callers close and reopen: loop);
 *              -2 no movie open or unusable Bitmap (callers closeMovie()).
 * Pixels reach the caller's RGB_565 Bitmap through Bitmap.copyPixelsFromBuffer()
 * with a direct ByteBuffer (no android/bitmap.h, so it also runs on Robolectric).
 */
#include <jni.h>
#include <string.h>
#include <pthread.h>
#include <libavformat/avformat.h>
#include <libavcodec/avcodec.h>
#include <libswscale/swscale.h>

static struct {
	AVFormatContext *fmt;
	AVCodecContext *dec;
	AVFrame *frame;
	AVPacket *pkt;
	struct SwsContext *sws;
	int vidx;
	uint8_t *pix;          /* RGB_565 pixels handed to the Bitmap */
	int pix_size;
} g;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void close_movie(void)
{
	avcodec_free_context(&g.dec);
	avformat_close_input(&g.fmt);
	av_frame_free(&g.frame);
	av_packet_free(&g.pkt);
	sws_freeContext(g.sws);
	av_free(g.pix);
	memset(&g, 0, sizeof g);
}

static int open_file(const char *path)
{
	const AVCodec *codec = NULL;

	if (avformat_open_input(&g.fmt, path, NULL, NULL) < 0 ||
	    avformat_find_stream_info(g.fmt, NULL) < 0)
		return -2;
	g.vidx = av_find_best_stream(g.fmt, AVMEDIA_TYPE_VIDEO, -1, -1, &codec, 0);
	if (g.vidx == AVERROR_STREAM_NOT_FOUND)
		return -3;
	if (g.vidx < 0 || !codec)
		return -4;
	if (!(g.dec = avcodec_alloc_context3(codec)) ||
	    !(g.frame = av_frame_alloc()) || !(g.pkt = av_packet_alloc()))
		return -5;
	if (avcodec_parameters_to_context(g.dec, g.fmt->streams[g.vidx]->codecpar) < 0 ||
	    avcodec_open2(g.dec, codec, NULL) < 0)
		return -4;
	return 0;
}

static int open_movie(JNIEnv *env, jstring jpath)
{
	const char *path;
	int ret;

	if (g.fmt)
		return -1;
	if (!jpath || !(path = (*env)->GetStringUTFChars(env, jpath, NULL)))
		return -2;
	ret = open_file(path);
	if (ret < 0)
		close_movie();
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	return ret;
}

/* Decode the next video frame into g.frame: 0, or -1 at end of stream. */
static int next_frame(void)
{
	for (;;) {
		int r = avcodec_receive_frame(g.dec, g.frame);
		if (r == 0)
			return 0;
		if (r != AVERROR(EAGAIN))
			return -1;              /* AVERROR_EOF after draining, or an error */
		if (av_read_frame(g.fmt, g.pkt) < 0) {
			avcodec_send_packet(g.dec, NULL);  /* drain the delayed frames */
			continue;
		}
		if (g.pkt->stream_index == g.vidx)
			avcodec_send_packet(g.dec, g.pkt); /* a bad packet is skipped */
		av_packet_unref(g.pkt);
	}
}

static int render_frame(JNIEnv *env, jobject bitmap)
{
	jclass cls;
	jmethodID get_w, get_h, copy;
	jobject buf;
	int w, h = 0, size;

	if (!g.dec || !bitmap)
		return -2;
	cls = (*env)->GetObjectClass(env, bitmap);
	if (!(get_w = (*env)->GetMethodID(env, cls, "getWidth", "()I")) ||
	    !(get_h = (*env)->GetMethodID(env, cls, "getHeight", "()I")) ||
	    !(copy = (*env)->GetMethodID(env, cls, "copyPixelsFromBuffer", "(Ljava/nio/Buffer;)V")))
		return -2;
	w = (*env)->CallIntMethod(env, bitmap, get_w);
	if (!(*env)->ExceptionCheck(env))
		h = (*env)->CallIntMethod(env, bitmap, get_h);
	if ((*env)->ExceptionCheck(env) || w <= 0 || h <= 0)
		return -2;

	if (next_frame() < 0)
		return -1;

	/* scale into an RGB_565 buffer the size of the caller's Bitmap */
	size = w * h * 2;
	if (size != g.pix_size) {
		av_freep(&g.pix);
		g.pix_size = 0;
		if (!(g.pix = av_malloc(size)))
			return -2;
		g.pix_size = size;
	}
	g.sws = sws_getCachedContext(g.sws, g.frame->width, g.frame->height, g.frame->format,
				     w, h, AV_PIX_FMT_RGB565, SWS_BILINEAR, NULL, NULL, NULL);
	if (!g.sws)
		return -2;
	uint8_t *dst[4] = { g.pix };
	int dst_stride[4] = { w * 2 };
	sws_scale(g.sws, (const uint8_t * const *)g.frame->data, g.frame->linesize,
		  0, g.frame->height, dst, dst_stride);
	av_frame_unref(g.frame);

	/* Bitmap.copyPixelsFromBuffer(direct ByteBuffer over g.pix) */
	if (!(buf = (*env)->NewDirectByteBuffer(env, g.pix, size)))
		return -2;
	(*env)->CallVoidMethod(env, bitmap, copy, buf);
	return (*env)->ExceptionCheck(env) ? -2 : 0;  /* the exception reaches Java */
}

/* ---- JNI entry points: both classes share one locked implementation ---- */

enum { INIT, OPEN, RENDER, WIDTH, HEIGHT, PAUSE, CLOSE };

static jint player(int op, JNIEnv *env, jobject arg)
{
	jint r = 0;

	pthread_mutex_lock(&lock);
	switch (op) {
	case INIT:   av_log_set_level(AV_LOG_ERROR); break;
	case OPEN:   r = open_movie(env, arg); break;
	case RENDER: r = render_frame(env, arg); break;
	case WIDTH:  r = g.dec ? g.dec->width : 0; break;
	case HEIGHT: r = g.dec ? g.dec->height : 0; break;
	/* frames are decoded only inside renderFrame and nothing runs in
	 * between, so pausing leaves the movie open where it is */
	case PAUSE:  break;
	case CLOSE:  close_movie(); break;
	}
	pthread_mutex_unlock(&lock);
	return r;
}

#define MPV(name) JNICALL Java_jalderel_video_MoviePlayView_##name
#define SPO(name) JNICALL Java_jalderel_Object_SpriteObject_##name

JNIEXPORT jint MPV(initBasicPlayer)(JNIEnv *e, jclass c) { return player(INIT, e, NULL); }
JNIEXPORT jint SPO(initBasicPlayer)(JNIEnv *e, jclass c) { return player(INIT, e, NULL); }
JNIEXPORT jint MPV(openMovie)(JNIEnv *e, jclass c, jstring p) { return player(OPEN, e, p); }
JNIEXPORT jint SPO(openMovie)(JNIEnv *e, jclass c, jstring p) { return player(OPEN, e, p); }
JNIEXPORT jint MPV(renderFrame)(JNIEnv *e, jclass c, jobject b) { return player(RENDER, e, b); }
JNIEXPORT jint SPO(renderFrame)(JNIEnv *e, jclass c, jobject b) { return player(RENDER, e, b); }
JNIEXPORT jint MPV(getMovieWidth)(JNIEnv *e, jclass c) { return player(WIDTH, e, NULL); }
JNIEXPORT jint SPO(getMovieWidth)(JNIEnv *e, jclass c) { return player(WIDTH, e, NULL); }
JNIEXPORT jint MPV(getMovieHeight)(JNIEnv *e, jclass c) { return player(HEIGHT, e, NULL); }
JNIEXPORT jint SPO(getMovieHeight)(JNIEnv *e, jclass c) { return player(HEIGHT, e, NULL); }
JNIEXPORT void MPV(closeMovie)(JNIEnv *e, jclass c) { player(CLOSE, e, NULL); }
JNIEXPORT void SPO(closeMovie)(JNIEnv *e, jclass c) { player(CLOSE, e, NULL); }
JNIEXPORT void MPV(pauseMovie)(JNIEnv *e, jclass c) { player(PAUSE, e, NULL); }
JNIEXPORT void SPO(pauseMovie)(JNIEnv *e, jclass c) { player(PAUSE, e, NULL); }
