/*
 * Stand-in for the native scan engine libcore that com.alvinix.firstjni.FirstJni loads (the
 * vendor's engine is not available). It offers the same three JNI functions:
 *
 *   int    InitializeEngine(String jsonConfig)  reads "virusdb_path" from the config and loads the
 *                                               signatures of that database; returns the number of
 *                                               signatures loaded, or -1 when the database can't
 *                                               be read (then every file scans clean)
 *   void   TerminateEngine()                    drops the loaded signatures
 *   String ScanFile(String path)                reads the file and answers in JSON:
 *     {"status": "ok", "filepath": "...", "verdict": "<name or empty>", "threat_level": N}
 *     {"status": "error", "filepath": "...", "message": "..."}
 *   threat_level 0 is clean, 1..5 suspicious (grayware), 6 and above infected.
 *
 * Database (bases.cvd) layout of this stand-in:
 *   bytes 0..3  magic "PCVD"
 *   bytes 4..5  version, uint16 little endian
 *   bytes 6..7  zero
 *   then text lines "<threat_level>\t<verdict name>\t<byte pattern in hex>\n" (the pattern is
 *   matched anywhere in the file; lines starting with '#' are comments). Patterns are stored in
 *   hex so that the database itself (and this source) never matches them.
 *   The bundled database detects the EICAR anti-virus test file (level 8) and a grayware test
 *   string (level 3).
 *   last 4 bytes the version again, int32 little endian
 *
 * The state is global and guarded by one mutex, since a re-initialized engine replaces the old
 * one while scans may still run.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_SCAN_BYTES (64L * 1024 * 1024)

typedef struct {
    int level;
    char *name;
    char *pattern;
    size_t pattern_len;
} signature;

static pthread_mutex_t engine_lock = PTHREAD_MUTEX_INITIALIZER;
static signature *signatures = NULL;
static int signature_count = 0;
static int initialized = 0;

static void free_signatures(void) {
    int i;
    for (i = 0; i < signature_count; i++) {
        free(signatures[i].name);
        free(signatures[i].pattern);
    }
    free(signatures);
    signatures = NULL;
    signature_count = 0;
}

static int hex_value(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* Adds one signature whose pattern is given in hex; returns 0 when the hex is not valid. */
static int add_signature(int level, const char *name, size_t name_len, const char *hex, size_t hex_len) {
    signature *grown;
    char *pattern;
    size_t i;
    while (hex_len > 0 && (hex[hex_len - 1] == '\r' || hex[hex_len - 1] == ' ')) hex_len--;
    if (hex_len == 0 || hex_len % 2 != 0) return 0;
    pattern = malloc(hex_len / 2);
    if (pattern == NULL) return 0;
    for (i = 0; i < hex_len; i += 2) {
        int hi = hex_value(hex[i]), lo = hex_value(hex[i + 1]);
        if (hi < 0 || lo < 0) { free(pattern); return 0; }
        pattern[i / 2] = (char) (hi * 16 + lo);
    }
    grown = realloc(signatures, sizeof(signature) * (signature_count + 1));
    if (grown == NULL) { free(pattern); return 0; }
    signatures = grown;
    signatures[signature_count].level = level;
    signatures[signature_count].name = strndup(name, name_len);
    signatures[signature_count].pattern = pattern;
    signatures[signature_count].pattern_len = hex_len / 2;
    signature_count++;
    return 1;
}

/* Reads a whole file; returns NULL when it can't be opened or read. */
static char *read_file(const char *path, long limit, long *size_out) {
    FILE *f = fopen(path, "rb");
    char *data;
    long size;
    if (f == NULL) return NULL;
    if (fseek(f, 0, SEEK_END) != 0 || (size = ftell(f)) < 0) { fclose(f); return NULL; }
    if (size > limit) size = limit;
    rewind(f);
    data = malloc(size + 1);
    if (data == NULL) { fclose(f); return NULL; }
    if (size > 0 && fread(data, 1, size, f) != (size_t) size) { free(data); fclose(f); return NULL; }
    data[size] = 0;
    fclose(f);
    *size_out = size;
    return data;
}

/* Loads the signature lines between the 8-byte header and the 4-byte trailer. */
static int load_database(const char *path) {
    long size = 0;
    char *data = read_file(path, MAX_SCAN_BYTES, &size);
    long pos, end;
    int loaded = 0;
    if (data == NULL) return -1;
    if (size < 12 || memcmp(data, "PCVD", 4) != 0) { free(data); return -1; }
    pos = 8;
    end = size - 4;
    while (pos < end) {
        long line_end = pos;
        char *tab1, *tab2;
        while (line_end < end && data[line_end] != '\n') line_end++;
        if (data[pos] != '#' && line_end > pos) {
            tab1 = memchr(data + pos, '\t', line_end - pos);
            tab2 = tab1 ? memchr(tab1 + 1, '\t', data + line_end - tab1 - 1) : NULL;
            if (tab1 && tab2) {
                int level = atoi(data + pos);
                loaded += add_signature(level, tab1 + 1, tab2 - tab1 - 1, tab2 + 1, data + line_end - tab2 - 1);
            }
        }
        pos = line_end + 1;
    }
    free(data);
    return loaded;
}

/* Copies the value of "key": "value" out of the flat config object (no escapes in it). */
static char *config_value(const char *json, const char *key) {
    char needle[64];
    const char *p, *start, *stop;
    snprintf(needle, sizeof needle, "\"%s\"", key);
    p = strstr(json, needle);
    if (p == NULL) return NULL;
    p = strchr(p + strlen(needle), ':');
    if (p == NULL) return NULL;
    start = strchr(p, '"');
    if (start == NULL) return NULL;
    stop = strchr(start + 1, '"');
    if (stop == NULL) return NULL;
    return strndup(start + 1, stop - start - 1);
}

static const void *find_bytes(const char *hay, size_t hay_len, const char *needle, size_t needle_len) {
    size_t i;
    if (needle_len == 0 || needle_len > hay_len) return NULL;
    for (i = 0; i + needle_len <= hay_len; i++) {
        if (hay[i] == needle[0] && memcmp(hay + i, needle, needle_len) == 0) return hay + i;
    }
    return NULL;
}

/* Appends s to the buffer as a JSON string body (quotes, backslashes and control bytes escaped). */
static void json_escape(char *out, size_t cap, const char *s) {
    size_t n = strlen(out);
    for (; *s && n + 7 < cap; s++) {
        unsigned char c = (unsigned char) *s;
        if (c == '"' || c == '\\') { out[n++] = '\\'; out[n++] = c; }
        else if (c < 0x20) n += snprintf(out + n, cap - n, "\\u%04x", c);
        else out[n++] = c;
    }
    out[n] = 0;
}

JNIEXPORT jint JNICALL Java_com_alvinix_firstjni_FirstJni_InitializeEngine(JNIEnv *env, jobject self, jstring config) {
    const char *json;
    char *db_path;
    int loaded = -1;
    if (config == NULL) return -1;
    json = (*env)->GetStringUTFChars(env, config, NULL);
    if (json == NULL) return -1;
    db_path = config_value(json, "virusdb_path");
    (*env)->ReleaseStringUTFChars(env, config, json);
    pthread_mutex_lock(&engine_lock);
    free_signatures();
    if (db_path != NULL) loaded = load_database(db_path);
    initialized = 1;
    pthread_mutex_unlock(&engine_lock);
    free(db_path);
    return loaded;
}

JNIEXPORT void JNICALL Java_com_alvinix_firstjni_FirstJni_TerminateEngine(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&engine_lock);
    free_signatures();
    initialized = 0;
    pthread_mutex_unlock(&engine_lock);
}

JNIEXPORT jstring JNICALL Java_com_alvinix_firstjni_FirstJni_ScanFile(JNIEnv *env, jobject self, jstring jpath) {
    char answer[8192];
    const char *path;
    char *data;
    long size = 0;
    int i, best = -1;
    if (jpath == NULL) {
        return (*env)->NewStringUTF(env, "{\"status\": \"error\", \"message\": \"no file given\"}");
    }
    path = (*env)->GetStringUTFChars(env, jpath, NULL);
    strcpy(answer, "{\"filepath\": \"");
    json_escape(answer, sizeof answer - 200, path);
    data = read_file(path, MAX_SCAN_BYTES, &size);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (data == NULL) {
        strcat(answer, "\", \"status\": \"error\", \"message\": \"cannot read file\"}");
        return (*env)->NewStringUTF(env, answer);
    }
    pthread_mutex_lock(&engine_lock);
    if (!initialized) {
        pthread_mutex_unlock(&engine_lock);
        free(data);
        strcat(answer, "\", \"status\": \"error\", \"message\": \"engine not initialized\"}");
        return (*env)->NewStringUTF(env, answer);
    }
    /* the most severe match wins */
    for (i = 0; i < signature_count; i++) {
        if ((best < 0 || signatures[i].level > signatures[best].level)
                && find_bytes(data, size, signatures[i].pattern, signatures[i].pattern_len) != NULL) {
            best = i;
        }
    }
    strcat(answer, "\", \"status\": \"ok\", \"verdict\": \"");
    if (best >= 0) json_escape(answer, sizeof answer - 40, signatures[best].name);
    snprintf(answer + strlen(answer), sizeof answer - strlen(answer), "\", \"threat_level\": %d}",
             best >= 0 ? signatures[best].level : 0);
    pthread_mutex_unlock(&engine_lock);
    free(data);
    return (*env)->NewStringUTF(env, answer);
}
