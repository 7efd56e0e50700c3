/*
 * Provides a microphone button for the Zia chat that turns speech into text. Tapping the icon sets
 * a flag that composes ZiaAudioPermission, which checks or requests RECORD_AUDIO and, once
 * granted, starts the remembered SpeechRecognizer with a free-form intent. Recognizer callbacks
 * drive the local sheet and sound-level state along with the view model's listening flag and
 * partial text, and the first final match is passed to onResult. Dismissing the
 * ListeningBottomSheet cancels recognition and resets the same state. Denials are counted in the
 * view model, and repeated ones can lead to the app settings screen.
 */
package com.adventnet.webmon.android.ui.composables.zia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.adventnet.webmon.android.R
import com.adventnet.webmon.android.ui.zia.ZiaChatViewModel
import java.util.Locale

@Composable
fun ZiaVoiceInput(
    isBusy: Boolean,
    viewModel: ZiaChatViewModel,
    onResult: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val isAvailable = SpeechRecognizer.isRecognitionAvailable(context)

    // When no recognition service is available, nothing is drawn, not even the mic icon, and no
    // recognizer is created.
    if (!isAvailable) return

    // While true, ZiaAudioPermission stays composed and its one-shot check has already run, so the
    // flag must return to false (on ready, error, results or denial) before a later tap can
    // trigger a fresh check.
    var requestPermission by remember { mutableStateOf(false) }
    var showSheet by remember { mutableStateOf(false) }
    // Holds the latest RMS value in dB from onRmsChanged for the sheet's level display, and is
    // reset to 0 whenever listening stops.
    var level by remember { mutableFloatStateOf(0f) }

    // The recognizer lives as long as this composition, and the DisposableEffect below destroys it
    // when the composable leaves.
    val speechRecognizer = remember {
        SpeechRecognizer.createSpeechRecognizer(context)
    }

    DisposableEffect(speechRecognizer) {
        onDispose {
            speechRecognizer.destroy()
        }
    }

    // Built once and reused for every start. Partial results are enabled so that onPartialResults
    // fires and feeds the sheet label, and the language is the device default tag, such as
    // "en-US".
    val intent = remember {
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault().toLanguageTag()
            )
            putExtra(
                RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE,
                false
            )
            putExtra(
                RecognizerIntent.EXTRA_PARTIAL_RESULTS,
                true
            )
        }
    }

    if(requestPermission) {
        ZiaAudioPermission(
            model = viewModel,
            onGranted = {
                speechRecognizer.startListening(intent)
            },
            onDenied = {
                requestPermission = false
            },
            onPermanentlyDenied = {
                requestPermission = false
            }
        )
    }

    // Keyed on the recognizer, so the listener is attached once per recognizer instance rather
    // than on every recomposition.
    LaunchedEffect(speechRecognizer) {
        speechRecognizer.setRecognitionListener(object : RecognitionListener {

            // The sheet opens only when the recognizer reports it is ready, not at the moment of
            // the tap.
            override fun onReadyForSpeech(params: Bundle?) {
                requestPermission = false
                level = 0f
                viewModel.updateListeningState(true)
                showSheet = true
            }

            override fun onBeginningOfSpeech() { }
            override fun onRmsChanged(rmsdB: Float) {
                level = rmsdB
            }
            override fun onBufferReceived(buffer: ByteArray?) { }
            // Closes the sheet, but the partial text is kept here because onResults or onError,
            // which clear it, still follow.
            override fun onEndOfSpeech() {
                level = 0f
                viewModel.updateListeningState(false)
                showSheet = false
            }

            // Every error code is handled the same way, by resetting all listening state.
            override fun onError(error: Int) {
                requestPermission = false
                level = 0f
                viewModel.updateListeningState(false)
                viewModel.clearPartialText()
                showSheet = false
            }

            // A missing or empty list changes nothing beyond clearing the permission flag.
            override fun onResults(results: Bundle?) {
                requestPermission = false
                val list = results?.getStringArrayList(
                    SpeechRecognizer.RESULTS_RECOGNITION
                )

                if (!list.isNullOrEmpty()) {
                    viewModel.updateListeningState(false)
                    viewModel.clearPartialText()
                    showSheet = false
                    onResult(list[0])
                }
            }

            override fun onPartialResults(partialResults: Bundle?) {
                val list = partialResults?.getStringArrayList(
                    SpeechRecognizer.RESULTS_RECOGNITION
                )
                if (!list.isNullOrEmpty()) {
                    viewModel.updatePartialText(list[0])
                }
            }

            override fun onEvent(
                eventType: Int,
                params: Bundle?
            ) {  }
        })
    }

    // Collected here so the sheet label follows each partial result as it arrives.
    val partialText by viewModel.partialText.collectAsState()

    ListeningBottomSheet(
        show = showSheet,
        onDismiss = {
            showSheet = false
            level = 0f
            viewModel.updateListeningState(false)
            viewModel.clearPartialText()
            speechRecognizer.cancel()
        },
        level = level,
        label = partialText
    )

    val keyboardController = LocalSoftwareKeyboardController.current

    Image(
        painter = painterResource(id = R.drawable.zia_ic_mic),
        contentDescription = "Voice input",
        modifier = modifier.clickable(enabled = true) {
            // Taps are ignored while the chat is busy.
            if(isBusy) return@clickable
            keyboardController?.hide()
            requestPermission = true
        }
    )

}

@Composable
private fun ZiaAudioPermission(
    model: ZiaChatViewModel,
    onGranted: () -> Unit,
    onDenied: () -> Unit,
    onPermanentlyDenied: () -> Unit
) {
    val context = LocalContext.current
    // When the context is not an Activity, the rationale branch below can never match.
    val activity = context as? Activity
    // Read through delegation, so the callback sees the view model's current count when it runs.
    val micDenialCount by model.micDenialCount

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        when {
            isGranted -> {
                model.resetDenialCount()
                onGranted()
            }
            // Branch order matters. For example, if the count is 2 and a denial comes with no
            // rationale, the settings branch resets the count to 0. If the count is 0 or 1, the
            // else branch only increments it.
            activity != null &&
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    ) -> {
                model.incrementDenialCount()
                onDenied()
            }
            // Repeated denial without a rationale: send the user to the app settings
            micDenialCount > 1 -> {
                model.resetDenialCount()
                onPermanentlyDenied()
                Toast.makeText(
                    context,
                   context.getString(R.string.s247_zia_microphone_permission_required),
                    Toast.LENGTH_LONG
                ).show()

                // The package URI makes the settings screen open on this app's own details page.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", context.packageName, null)
                }
                context.startActivity(intent)
            }

            else -> {
                model.incrementDenialCount()
                onDenied()
            }
        }
    }

    // Runs once each time this composable enters composition, which is once per tap. An existing
    // grant skips the system dialog and goes straight to onGranted.
    LaunchedEffect(Unit) {
        val granted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        if (granted) {
            onGranted()
        } else {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

}
