/*
 * Stand-in for libwawa, the game's native core (C, not in the first commit), for com.mivevo.wawa.Native.
 * No game logic: it keeps the screen buffer startCletN hands it and records what it is told; each
 * timerCallbackN fills the frame from that: the background's colour follows the last key event
 * (a press takes the key's colour, a release goes dark), a white square marks the last touch,
 * a strip at the bottom shows menu cursor, dialog column, game-menu column and the last charge,
 * and a small block along the top moves one step a frame.
 */
#include <jni.h>

static jshortArray g_pixels;            /* global ref to Wawa.m_scrbuf */
static int g_width, g_height;
static volatile int g_type, g_key, g_x = -1, g_y = -1;
static volatile int g_cursor, g_dialogCol, g_gmenuCol, g_charge = -1;
static int g_frame;

/* RGB565: red, green, blue, yellow, cyan, magenta, orange, purple */
static const jshort palette[8] = {
    (jshort)0xF800, 0x07E0, 0x001F, (jshort)0xFFE0, 0x07FF, (jshort)0xF81F, (jshort)0xFC00, (jshort)0x801F
};
#define DARK  ((jshort)0x2104)
#define WHITE ((jshort)0xFFFF)

static void fill(jshort *p, int x0, int y0, int w, int h, jshort c)
{
    for (int y = y0 < 0 ? 0 : y0; y < y0 + h && y < g_height; y++)
        for (int x = x0 < 0 ? 0 : x0; x < x0 + w && x < g_width; x++)
            p[y * g_width + x] = c;
}

static jshort colourOf(int v) { return palette[(unsigned)v % 8]; }

JNIEXPORT void JNICALL Java_com_mivevo_wawa_Native_startCletN(JNIEnv *env, jobject self, jshortArray pixels, jint width, jint height)
{
    if (g_pixels)
        (*env)->DeleteGlobalRef(env, g_pixels);
    g_pixels = (jshortArray)(*env)->NewGlobalRef(env, pixels);
    g_width = width;
    g_height = height;
    /* a new start: nothing told yet */
    g_type = g_key = g_cursor = g_dialogCol = g_gmenuCol = g_frame = 0;
    g_x = g_y = g_charge = -1;
}

JNIEXPORT void JNICALL Java_com_mivevo_wawa_Native_handleCletEventN(JNIEnv *env, jobject self, jbyte type, jint p1, jint p2, jint p3)
{
    g_type = type;
    g_key = p1;
    if (p2 || p3) {
        g_x = p2;
        g_y = p3;
    }
}

JNIEXPORT void JNICALL Java_com_mivevo_wawa_Native_timerCallbackN(JNIEnv *env, jobject self)
{
    if (!g_pixels || (*env)->GetArrayLength(env, g_pixels) < g_width * g_height)
        return;
    jshort *p = (*env)->GetShortArrayElements(env, g_pixels, NULL);
    if (!p)
        return;
    /* press event (2) with a key: the key's colour; release (3) or nothing yet: dark */
    fill(p, 0, 0, g_width, g_height, g_type == 2 && g_key ? colourOf(g_key) : DARK);
    if (g_x >= 0)
        fill(p, g_x - 12, g_y - 12, 24, 24, WHITE);
    int q = g_width / 4;
    fill(p, 0, g_height - 8, q, 8, colourOf(g_cursor));
    fill(p, q, g_height - 8, q, 8, colourOf(g_dialogCol));
    fill(p, 2 * q, g_height - 8, q, 8, colourOf(g_gmenuCol));
    fill(p, 3 * q, g_height - 8, g_width - 3 * q, 8, g_charge < 0 ? DARK : g_charge ? palette[1] : palette[0]);
    fill(p, (g_frame++ * 8) % (g_width > 8 ? g_width - 8 : 1), 0, 8, 8, WHITE);
    (*env)->ReleaseShortArrayElements(env, g_pixels, p, 0);
}

JNIEXPORT void JNICALL Java_com_mivevo_wawa_Native_setDialogColN(JNIEnv *env, jobject self, jint col) { g_dialogCol = col; }
JNIEXPORT void JNICALL Java_com_mivevo_wawa_Native_setGMenuColN(JNIEnv *env, jobject self, jint col) { g_gmenuCol = col; }
JNIEXPORT void JNICALL Java_com_mivevo_wawa_Native_setMenuCursorN(JNIEnv *env, jobject self, jint cursor) { g_cursor = cursor; }
JNIEXPORT void JNICALL Java_com_mivevo_wawa_Native_chargeN(JNIEnv *env, jobject self, jint success) { g_charge = success; }

/* theme music and shot sounds are the core's own business: nothing to do here */
JNIEXPORT void JNICALL Java_com_mivevo_wawa_Native_initThemeSoundN(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_com_mivevo_wawa_Native_ShotSound2N(JNIEnv *env, jobject self) { }
