/* Stand-in for the app's native "stockfish" library (JNI side of EngineController): runs Debian's Stockfish as a child process, speaks UCI to it and calls back on EngineController.INSTANCE. */
#define _GNU_SOURCE
#include <jni.h>
#include <stdarg.h>
#include <fcntl.h>
#include <pthread.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

#define MAX_PV 500

extern char **environ;

static JavaVM *jvm;
static jobject controller;              /* global ref to EngineController.INSTANCE */
static jclass string_class;
static jmethodID m_uciok, m_readyok, m_bestmove, m_bestmove_ui, m_currmove, m_pv, m_pva, m_status,
        m_suggestions, m_complete;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pid_t child;
static FILE *to_engine, *from_engine, *log_file;
static pthread_t reader;
static volatile int white_to_move = 1;  /* side to move of the searched position, from the FEN given with "go" */
static volatile int utility_search;     /* the running search came from execute_utility_command */
static char *lines[MAX_PV + 1];         /* latest suggestion line of each multipv (reader thread only) */
static char *pvs[MAX_PV + 1];           /* latest principal variation of each multipv (reader thread only) */
static int max_currmove;

/* System.getProperty(name), or NULL; the caller frees it */
static char *property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
    if (value == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static void log_line(const char *prefix, const char *line) {
    if (log_file == NULL) return;
    fprintf(log_file, "%s%s\n", prefix, line);
    fflush(log_file);
}

static void check(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void call(JNIEnv *env, jmethodID method, ...) {
    va_list args;
    va_start(args, method);
    (*env)->CallVoidMethodV(env, controller, method, args);
    va_end(args);
    check(env);
}

static jstring str(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }

/* "info depth 5 seldepth 6 multipv 1 score cp 35 nodes ... pv e2e4 e7e5" */
static void handle_info(JNIEnv *env, char *line) {
    int depth = 0, seldepth = 0, multipv = 1, currmovenumber = 0, has_cp = 0, has_mate = 0, score = 0;
    char *currmove = NULL, *pv = NULL, *save = NULL;
    char *rest = line + 5;
    char *copy = strdup(rest);
    for (char *t = strtok_r(copy, " ", &save); t != NULL; t = strtok_r(NULL, " ", &save)) {
        if (!strcmp(t, "string")) break;
        else if (!strcmp(t, "depth")) depth = atoi(strtok_r(NULL, " ", &save));
        else if (!strcmp(t, "seldepth")) seldepth = atoi(strtok_r(NULL, " ", &save));
        else if (!strcmp(t, "multipv")) multipv = atoi(strtok_r(NULL, " ", &save));
        else if (!strcmp(t, "currmovenumber")) currmovenumber = atoi(strtok_r(NULL, " ", &save));
        else if (!strcmp(t, "currmove")) currmove = strtok_r(NULL, " ", &save);
        else if (!strcmp(t, "score")) {
            char *kind = strtok_r(NULL, " ", &save);
            score = atoi(strtok_r(NULL, " ", &save));
            has_cp = !strcmp(kind, "cp");
            has_mate = !strcmp(kind, "mate");
        } else if (!strcmp(t, "pv")) {
            pv = rest + (t - copy) + 3;
            break;
        }
    }
    if (currmove != NULL) {
        if (currmovenumber > max_currmove) max_currmove = currmovenumber;
        call(env, m_currmove, str(env, currmove), currmovenumber, depth, max_currmove);
    } else if (pv != NULL && multipv >= 1 && multipv <= MAX_PV && (has_cp || has_mate)) {
        /* scores are from the side to move; calScore is White's view, in pawns (or MN for a mate) */
        int white = white_to_move ? score : -score;
        char cal[32], *out;
        if (has_mate) snprintf(cal, sizeof cal, "M%d", white);
        else snprintf(cal, sizeof cal, "%.2f", white / 100.0);
        if (asprintf(&out, "depth: %d selDepth: %d multipv: %d %s: %d calScore: %s moves: %s", depth, seldepth,
                     multipv, has_mate ? "mate" : "cp", score, cal, pv) < 0) { free(copy); return; }
        free(lines[multipv]);
        lines[multipv] = out;
        free(pvs[multipv]);
        pvs[multipv] = strdup(pv);
        if (multipv == 1) call(env, m_pv, str(env, pv));
    } else {
        call(env, m_status, str(env, rest));
    }
    free(copy);
}

/* "bestmove e2e4 ponder e7e5": the search's lines, its move, then the end of the search */
static void handle_bestmove(JNIEnv *env, char *line) {
    char *save = NULL;
    strtok_r(line, " ", &save);
    char *best = strtok_r(NULL, " ", &save);
    char *ponder = NULL;
    char *word = strtok_r(NULL, " ", &save);
    if (word != NULL && !strcmp(word, "ponder")) ponder = strtok_r(NULL, " ", &save);

    int count = 0;
    size_t length = 1;
    for (int i = 1; i <= MAX_PV; i++) if (lines[i] != NULL) { count++; length += strlen(pvs[i]) + 1; }
    char *all = calloc(length, 1);
    jobjectArray array = (*env)->NewObjectArray(env, count, string_class, NULL);
    for (int i = 1, n = 0; i <= MAX_PV; i++) {
        if (lines[i] == NULL) continue;
        (*env)->SetObjectArrayElement(env, array, n++, str(env, lines[i]));
        if (*all) strcat(all, "\n");
        strcat(all, pvs[i]);
        free(lines[i]); lines[i] = NULL;
        free(pvs[i]); pvs[i] = NULL;
    }
    max_currmove = 0;
    call(env, m_pva, str(env, all));
    free(all);
    call(env, m_suggestions, array);
    call(env, utility_search ? m_bestmove_ui : m_bestmove, str(env, best ? best : ""), str(env, ponder ? ponder : ""));
    call(env, m_complete, JNI_TRUE);
}

static void *read_engine(void *arg) {
    FILE *in = (FILE *) arg;
    JNIEnv *env;
    if ((*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL) != JNI_OK) return NULL;
    char *line = NULL;
    size_t size = 0;
    ssize_t n;
    while ((n = getline(&line, &size, in)) > 0) {
        while (n > 0 && (line[n - 1] == '\n' || line[n - 1] == '\r')) line[--n] = 0;
        log_line("< ", line);
        if ((*env)->PushLocalFrame(env, 64) != 0) { check(env); continue; }
        if (!strcmp(line, "uciok")) call(env, m_uciok, str(env, line));
        else if (!strcmp(line, "readyok")) call(env, m_readyok, str(env, line));
        else if (!strncmp(line, "info ", 5)) handle_info(env, line);
        else if (!strncmp(line, "bestmove", 8)) handle_bestmove(env, line);
        (*env)->PopLocalFrame(env, NULL);
    }
    free(line);
    fclose(in);
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

/* starts the engine process and its reader once; called with the lock held */
static int start(JNIEnv *env, jobject thiz) {
    if (child > 0) return 0;
    (*env)->GetJavaVM(env, &jvm);
    if (controller == NULL) {
        controller = (*env)->NewGlobalRef(env, thiz);
        jclass c = (*env)->GetObjectClass(env, thiz);
        string_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/String"));
        m_uciok = (*env)->GetMethodID(env, c, "isUciOk", "(Ljava/lang/String;)V");
        m_readyok = (*env)->GetMethodID(env, c, "isReadyOk", "(Ljava/lang/String;)V");
        m_bestmove = (*env)->GetMethodID(env, c, "sendBestMove", "(Ljava/lang/String;Ljava/lang/String;)V");
        m_bestmove_ui = (*env)->GetMethodID(env, c, "bestmove_to_ui", "(Ljava/lang/String;Ljava/lang/String;)V");
        m_currmove = (*env)->GetMethodID(env, c, "sendCurrentMove", "(Ljava/lang/String;III)V");
        m_pv = (*env)->GetMethodID(env, c, "sendPrincipalVariation", "(Ljava/lang/String;)V");
        m_pva = (*env)->GetMethodID(env, c, "sendPrincipalVariationArray", "(Ljava/lang/String;)V");
        m_status = (*env)->GetMethodID(env, c, "sendSearchingStatus", "(Ljava/lang/String;)V");
        m_suggestions = (*env)->GetMethodID(env, c, "sendSuggestionArray", "([Ljava/lang/String;)V");
        m_complete = (*env)->GetMethodID(env, c, "searchComplete", "(Z)V");
        if ((*env)->ExceptionCheck(env)) return -1;
    }
    char *path = property(env, "stockfish.path");
    if (path == NULL && getenv("STOCKFISH_PATH") != NULL) path = strdup(getenv("STOCKFISH_PATH"));
    if (path == NULL) path = strdup("/usr/games/stockfish");
    char *log_path = property(env, "stockfish.log");
    if (log_path != NULL && log_file == NULL) log_file = fopen(log_path, "a");
    free(log_path);

    int in[2], out[2];
    if (pipe2(in, O_CLOEXEC) || pipe2(out, O_CLOEXEC)) { free(path); return -1; }
    posix_spawn_file_actions_t actions;
    posix_spawn_file_actions_init(&actions);
    posix_spawn_file_actions_adddup2(&actions, in[0], 0);
    posix_spawn_file_actions_adddup2(&actions, out[1], 1);
    char *argv[] = {path, NULL};
    int rc = posix_spawn(&child, path, &actions, NULL, argv, environ);
    posix_spawn_file_actions_destroy(&actions);
    close(in[0]);
    close(out[1]);
    free(path);
    if (rc != 0) {
        child = 0;
        close(in[1]);
        close(out[0]);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "cannot start the Stockfish engine");
        return -1;
    }
    to_engine = fdopen(in[1], "w");
    from_engine = fdopen(out[0], "r");
    pthread_create(&reader, NULL, read_engine, from_engine);
    return 0;
}

static void write_command(JNIEnv *env, jobject thiz, jstring command, int utility, const char *fen) {
    const char *text = (*env)->GetStringUTFChars(env, command, NULL);
    pthread_mutex_lock(&lock);
    if (start(env, thiz) == 0) {
        if (!strncmp(text, "go", 2)) {
            utility_search = utility;
            const char *side = fen ? strchr(fen, ' ') : NULL;
            if (side != NULL) white_to_move = side[1] != 'b';
        }
        log_line("> ", text);
        fprintf(to_engine, "%s\n", text);
        fflush(to_engine);
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, command, text);
}

JNIEXPORT void JNICALL Java_com_ralraria_chessup_stockfish_engine_EngineController_engine_1init(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    start(env, thiz);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_ralraria_chessup_stockfish_engine_EngineController_engine_1exit(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    if (child > 0) {
        fclose(to_engine);  /* end of input makes the engine quit if "quit" did not come */
        to_engine = NULL;
        waitpid(child, NULL, 0);
        child = 0;
        pthread_mutex_unlock(&lock);
        pthread_join(reader, NULL);
        return;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_ralraria_chessup_stockfish_engine_EngineController_execute_1command(
        JNIEnv *env, jobject thiz, jstring command, jstring fen) {
    const char *fen_text = (*env)->GetStringUTFChars(env, fen, NULL);
    write_command(env, thiz, command, 0, fen_text);
    (*env)->ReleaseStringUTFChars(env, fen, fen_text);
}

JNIEXPORT void JNICALL Java_com_ralraria_chessup_stockfish_engine_EngineController_execute_1utility_1command(
        JNIEnv *env, jobject thiz, jstring command) {
    write_command(env, thiz, command, 1, NULL);
}
