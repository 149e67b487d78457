/*
 * Runs one level of a memory game on a grid of 15 image buttons. Each round covers every tile,
 * highlights six random tiles with a sound after one second, covers them again after another
 * second, and then waits for the player to tap exactly those six. The rounds are chained through
 * one-second CountDownTimer callbacks (iniciar, tiempo, seleccionar, escuchar, then the listener
 * setup), and the steps share state: boton_seleccionado holds the round's picks, accesoAlBoton
 * holds which tiles still count a tap, and indicCorecto and numeroParaGanar hold progress. Finding
 * all six calls bien, which clears the board and schedules the next round. Five completed rounds
 * call ganar, which saves the unlocked level, may show an interstitial ad and offers the next
 * level or a replay. A single wrong tap calls perder, and play stays stopped until
 * repetirDesDeCero resets everything.
 */
package company.dan.john.padsmemoryprueba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds all game state in instance fields. Click listeners, dialog buttons, CountDownTimer
 * callbacks and the MediaPlayer completion all run on the main thread, so these fields are read
 * and written without locks.
 */
public class n4 extends AppCompatActivity {
    /**
     * Four separate pools, each created with room for one stream, so each effect plays through its
     * own pool; the id that load returns is what play needs.
     */
    SoundPool sonido_click;
    SoundPool sonido_bien;
    SoundPool sonido_negativo;
    SoundPool sonido_mostrar;
    /**
     * Created only in siguienteActivity and released by its own completion listener, not in
     * onDestroy.
     */
    MediaPlayer sigunete_nivel;
    int idSonidoClick;
    int idSonidoBien;
    int idSonidoMostrar;
    int idSonidoNegtivo;

    /**
     * Grid size. Field initializers run in order, so it is already 15 when the three arrays below
     * are created. It must match the 15 buttons bound in onCreate and the 15 cases in seleccionar.
     */
    int i_global=15;
    /**
     * Counts completed rounds; each sixth hit raises it and repetirDesDeCero sets it to 0.
     */
    int indic=0;
    /**
     * Hits in the current round; reaching numPaMostrarBien ends the round and puts it back to 0.
     */
    int indicCorecto=0;
    /**
     * 1 marks a tile that seleccionar picked this round and 0 marks any other;
     * DeseleccionarLosBotones clears it.
     */
    int [] boton_seleccionado = new int[i_global];
    /**
     * 1 lets a tap on that tile count and 0 ignores it; a found tile goes to 0 so it cannot be
     * counted twice.
     */
    int [] accesoAlBoton = new int[i_global];
    /**
     * The fifteen tiles, indexed 0 to 14 in the order they are bound in onCreate.
     */
    ImageButton [] b =new ImageButton[i_global];

    /**
     * Must stay between 1 and i_global: seleccionar draws this many distinct tiles out of 15, and
     * a value above 15 would empty the list and make rand.nextInt(0) throw.
     */
    int numPaMostrarBien=6; //numero para cada vez que  el jugador encuentre se mostrara bien
    int numeroParaGanar=0; //el numeroParaGanar es un acumulador
    /**
     * Compared with == after every hit. With 6 tiles per round, the win comes on the 30th hit (5 ×
     * 6).
     */
    int resultadoParaGanar=5; //numero maximo para mostrar el mensaje de haber ganado

    /**
     * Face every tile shows while covered; mostrarSolo applies it.
     */
    int direccionImg1= R.drawable.b4_negro;
    /**
     * Face of a highlighted tile during the show phase and of each tile the player finds.
     */
    int direccionImg2= R.drawable.b_color2;

    int idSiguenteNivel= R.raw.sigunete_nivel;

    TextView ok;

    /**
     * Every play call is guarded by estadoSonido==1, and within this class it is never set to
     * anything but 1.
     */
    int estadoSonido=1;
    /**
     * ganar and perder set it to 0 and repetirDesDeCero sets it back. iniciar is its only reader,
     * so a tiempo2 still pending after a win finds 0 and starts no new round.
     */
    int permisoParaFluir=1; //1 significa que si se puede ejecutar acciones dentro de la app si no es un cero, aqui interbiene el ganar y perder
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_n1);

        // Each pool gets maxStreams 1 on STREAM_MUSIC. load runs asynchronously and returns the
        // sound id used later by play.
        sonido_click=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoClick=sonido_click.load(this, R.raw.sonido_click,1);

        sonido_bien=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoBien=sonido_bien.load(this, R.raw.sonido_bien,1);

        sonido_negativo=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoNegtivo=sonido_negativo.load(this, R.raw.sonido_negativo,1);

        sonido_mostrar=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoMostrar=sonido_mostrar.load(this, R.raw.sonido_mostrar,1);

        // Index k of b matches the value k+1 drawn in seleccionar: imageButton is 0, imageButton2
        // is 1, and so on up to imageButton15 at 14.
        b[0]=findViewById(R.id.imageButton);
        b[1]=findViewById(R.id.imageButton2);
        b[2]=findViewById(R.id.imageButton3);
        b[3]=findViewById(R.id.imageButton4);
        b[4]=findViewById(R.id.imageButton5);
        b[5]=findViewById(R.id.imageButton6);
        b[6]=findViewById(R.id.imageButton7);
        b[7]=findViewById(R.id.imageButton8);
        b[8]=findViewById(R.id.imageButton9);
        b[9]=findViewById(R.id.imageButton10);
        b[10]=findViewById(R.id.imageButton11);
        b[11]=findViewById(R.id.imageButton12);
        b[12]=findViewById(R.id.imageButton13);
        b[13]=findViewById(R.id.imageButton14);
        b[14]=findViewById(R.id.imageButton15);

        ok=findViewById(R.id.ok);

        // Starts with no tile picked and every tile open. Tap listeners are attached only later,
        // in the listening phase.
        for(int i=0; i<i_global; i++){
            boton_seleccionado[i]=0;
        }
        for(int i=0; i<i_global; i++){
            accesoAlBoton[i]=1;
        }
        // iniciar starts the first round, and publicidad then starts loading the interstitial that
        // startPublicidad needs. ganar can only run after 30 taps, so the ad field is set by then.
        iniciar();
        publicidad();
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity; the process then runs pending finalizers and ends with exit
        // status 0.
        super.onBackPressed();
        System.runFinalization();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        // Releases the four pools. The level-complete player releases itself when its sound ends.
        super.onDestroy();
        sonido_click.release();
        sonido_bien.release();
        sonido_negativo.release();
        sonido_mostrar.release();
    }

    private InterstitialAd interstitial;
    /**
     * Builds the interstitial with the ad unit id from the id_publi string and starts loading it.
     * The listener's onAdLoaded is empty, so a finished load triggers nothing, and the ad only
     * appears when ganar asks for it.
     */
    void publicidad(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.id_publi));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() { }
        });
    }
    void startPublicidad(){
        // If the load has not finished or has failed, nothing is shown and the win goes on without
        // an ad.
        if(interstitial.isLoaded()){
            interstitial.show();
        }
    }

    /**
     * Entry point of every round. It does nothing while a win or loss dialog holds
     * permisoParaFluir at 0, which stops a timer left over from bien from starting a round.
     */
    private void iniciar(){
        if (permisoParaFluir==1) {
            mostrarSolo();
            tiempo();
        }
    }

    /**
     * Only changes faces; it leaves the selection and access arrays untouched.
     */
    void mostrarSolo(){
        for(int i=0; i<i_global; i++){
            b[i].setBackgroundResource(direccionImg1);
        }
    }

    /**
     * Keeps the covered grid on screen for one second (1000 ms total, with the single tick left
     * empty), then calls seleccionar on the main thread.
     */
    private void tiempo(){
        new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                seleccionar();
            }
        }.start();
    }

    /**
     * The list holds the values 1 to 15, and each pass removes one at a random position, so no
     * value repeats; value k highlights b[k-1]. Example: in the first pass nextInt(15) returns 3,
     * which removes value 4, so case 4 highlights b[3] and sets boton_seleccionado[3]=1. The next
     * pass draws from the 14 values left, and after six passes 9 remain.
     */
    void seleccionar(){
        // elige numPaMostrarBien botones distintos al azar
        int size = i_global;
        ArrayList<Integer> list = new ArrayList<Integer>(size);
        for (int i = 1; i <= size; i++) {
            list.add(i);
        }
        Random rand = new Random();
        // Each pass only sets new picks to 1. Clearing earlier picks is left to
        // DeseleccionarLosBotones, which bien, ganar, perder and repetirDesDeCero call.
        for (int i = numPaMostrarBien; i > 0; i--) {
            int index = rand.nextInt(list.size());
            // remove with an int argument removes by position and returns the stored Integer,
            // which the switch then unboxes.
            switch (list.remove(index)) {
                case 1: b[0].setBackgroundResource(direccionImg2); boton_seleccionado[0]=1;break;
                case 2: b[1].setBackgroundResource(direccionImg2); boton_seleccionado[1]=1;break;
                case 3: b[2].setBackgroundResource(direccionImg2); boton_seleccionado[2]=1;break;
                case 4: b[3].setBackgroundResource(direccionImg2); boton_seleccionado[3]=1;break;
                case 5: b[4].setBackgroundResource(direccionImg2); boton_seleccionado[4]=1;break;
                case 6: b[5].setBackgroundResource(direccionImg2); boton_seleccionado[5]=1;break;
                case 7: b[6].setBackgroundResource(direccionImg2); boton_seleccionado[6]=1;break;
                case 8: b[7].setBackgroundResource(direccionImg2); boton_seleccionado[7]=1;break;
                case 9: b[8].setBackgroundResource(direccionImg2); boton_seleccionado[8]=1;break;
                case 10: b[9].setBackgroundResource(direccionImg2); boton_seleccionado[9]=1;break;
                case 11: b[10].setBackgroundResource(direccionImg2);  boton_seleccionado[10]=1;break;
                case 12: b[11].setBackgroundResource(direccionImg2); boton_seleccionado[11]=1;break;
                case 13: b[12].setBackgroundResource(direccionImg2); boton_seleccionado[12]=1;break;
                case 14: b[13].setBackgroundResource(direccionImg2); boton_seleccionado[13]=1;break;
                case 15: b[14].setBackgroundResource(direccionImg2); boton_seleccionado[14]=1;break;
            }
        }

        // Plays once, after all six tiles are lit, with both volumes 1, priority 1, no loop and
        // rate 1.
        if(estadoSonido==1){
            sonido_mostrar.play(idSonidoMostrar,1,1,1,0,1);
        }

        escuchar();
    }

    /**
     * The one-second window in which the highlighted tiles stay visible for the player to
     * memorize.
     */
    private void escuchar(){
        new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                imprimirImagenesAnteriroesYEscucharLosClicks();
            }
        }.start();
    }

    /**
     * Covers the grid first so the highlighted tiles vanish, then opens every tile, then attaches
     * one listener per tile. setOnClickListener replaces the listener from the previous round, so
     * a tile never has more than one.
     */
    void imprimirImagenesAnteriroesYEscucharLosClicks(){
        mostrarSolo();

        // Opening the tiles has to wait for this point: bien and repetirDesDeCero keep every tile
        // closed through the show phase.
        ActivarAcesoAlosBotones();

        // Listener for tile 0. A tap counts only while the tile is open, and a hit or a miss is
        // decided by boton_seleccionado.
        b[0].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Taps on a closed tile, whether already found or made between rounds, do nothing.
                if(accesoAlBoton[0]==1){
                    if(boton_seleccionado[0]==1){
                        b[0].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        // Closing the tile after a hit keeps a second tap on it from raising
                        // indicCorecto again.
                        accesoAlBoton[0]=0;
                        indicCorecto++;

                        // Example: the sixth hit makes indicCorecto 6, so bien clears the board,
                        // numeroParaGanar goes up by one and the hit count restarts at 0 for the
                        // next round.
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        // Checked after every hit but reached only when a round ends. On the last
                        // hit of the fifth round, bien has already closed every tile and scheduled
                        // tiempo2, and ganar then zeroes permisoParaFluir so that timer starts
                        // nothing.
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        // A miss shows im_perdido on the tapped tile and opens the loss dialog,
                        // which cannot be dismissed without picking one of its buttons.
                        b[0].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        // Same rules as tile 0's listener with index 1. The listeners for tiles 2 to 14 below
        // repeat them with their own index, so any change to scoring has to be made in all
        // fifteen.
        b[1].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[1]==1){
                    if(boton_seleccionado[1]==1){
                        b[1].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[1]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[2].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[2]==1){
                    if(boton_seleccionado[2]==1){
                        b[2].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[2]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[3].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[3]==1){
                    if(boton_seleccionado[3]==1){
                        b[3].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[3]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[4].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[4]==1){
                    if(boton_seleccionado[4]==1){
                        b[4].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[4]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[5].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[5]==1){
                    if(boton_seleccionado[5]==1){
                        b[5].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[5]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[6].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[6]==1){
                    if(boton_seleccionado[6]==1){
                        b[6].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[6]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[7].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[7]==1){
                    if(boton_seleccionado[7]==1){
                        b[7].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[7]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[8].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[8]==1){
                    if(boton_seleccionado[8]==1){
                        b[8].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[8]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});
        b[9].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[9]==1){
                    if(boton_seleccionado[9]==1){
                        b[9].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[9]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[10].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[10]==1){
                    if(boton_seleccionado[10]==1){
                        b[10].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[10]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[11].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[11]==1){
                    if(boton_seleccionado[11]==1){
                        b[11].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[11]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[12].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[12]==1){
                    if(boton_seleccionado[12]==1){
                        b[12].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[12]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[13].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[13]==1){
                    if(boton_seleccionado[13]==1){
                        b[13].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[13]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

        b[14].setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(accesoAlBoton[14]==1){
                    if(boton_seleccionado[14]==1){
                        b[14].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }

                        accesoAlBoton[14]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else{
                        b[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }});

    }

    /**
     * Runs within the same tap as bien. It stops the round flow and shows a dialog that cannot be
     * cancelled: Next level goes to siguienteActivity and Play again to repetirDesDeCero.
     */
    void ganar(){
        permisoParaFluir=0;
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("Very good!");
        dialogo1.setPositiveButton("Next level", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                siguienteActivity();
            }
        });
        dialogo1.setNegativeButton("Play again", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialogo1, int id){
                repetirDesDeCero();
            }
        });
        dialogo1.setCancelable(false);
        dialogo1.show();
        // show returns at once, so the picks are cleared while the dialog is up; startPublicidad
        // then shows the ad over it if the ad has loaded.
        DeseleccionarLosBotones();
        startPublicidad();

        //Aqui desbloqueare el siguiente nivel
        int nivelGuardado = getSharedPreferences("datos_niveles_trainbrain",MODE_PRIVATE).getInt("datos_niveles_trainbrain",1);
        // The saved level comes from a preferences file and key both named
        // datos_niveles_trainbrain, and is 1 when absent. Only 4 advances: a saved 4 becomes 5,
        // while a saved 2 or 7 stays as it is, so a win here never lowers or skips a level.
        if(nivelGuardado==4){
            SharedPreferences.Editor editor =getSharedPreferences("datos_niveles_trainbrain",MODE_PRIVATE).edit();
            editor.putInt("datos_niveles_trainbrain",5) ;
            // commit writes synchronously; its boolean result is not checked.
            editor.commit() ;
        }
    }
    void siguienteActivity(){
        // finish removes this level from the back stack, so Back from n5 does not return here.
        Intent intent = new Intent(this, n5.class); startActivity(intent);
        finish();
        // The player is built on this activity's context after finish; it is released once the
        // sound has played.
        sigunete_nivel =  MediaPlayer.create(this,idSiguenteNivel);
        sigunete_nivel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        sigunete_nivel.start();
    }
    /**
     * Stops the round flow and clears the picks. The dialog offers Play again, which restarts this
     * level through repetirDesDeCero, or Close, which finishes only this activity.
     */
    void perder(){
        permisoParaFluir=0;
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("You have not won");
        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();
            }
        });
        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialogo1, int id){
                finish();
            }
        });
        dialogo1.setCancelable(false);
        dialogo1.show();
        DeseleccionarLosBotones();
    }
    /**
     * Ends a round after six hits: shows OK! with its sound, then clears and locks the board
     * before the pause that leads to the next round.
     */
    void bien(){
        ok.setText("OK!");

        if(estadoSonido==1){
            sonido_bien.play(idSonidoBien,1,1,1,0,1);
        }

        // The invisible face hides the grid. Clearing the picks matters because seleccionar only
        // sets new ones, and closing access makes taps during the pause do nothing.
        VolverTodosLosBotonesInvisibles();
        DeseleccionarLosBotones();
        DesactivarTodosLosAcesosALosBotones();
        tiempo2();
    }
    private void tiempo2(){
        // Kept in temporizador2 so repetirDesDeCero can cancel it; after one second it clears the
        // label and calls iniciar, which starts a round only if no dialog has zeroed
        // permisoParaFluir.
        temporizador2=new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                ok.setText("");
                iniciar();
            }
        }.start();
    }

    /**
     * Only the background changes: the buttons stay in the layout and stay clickable, and
     * accesoAlBoton alone keeps their taps from counting.
     */
    void VolverTodosLosBotonesInvisibles(){
        for(int i=0; i<i_global; i++){
            b[i].setBackgroundResource(R.drawable.invisible);
        }
    }

    /**
     * Called once per round, at the start of the listening phase.
     */
    void ActivarAcesoAlosBotones(){
        for(int i=0; i<i_global; i++){
            accesoAlBoton[i]=1;
        }
    }
    /**
     * Used by bien and repetirDesDeCero to keep taps from counting until the next listening phase.
     */
    void DesactivarTodosLosAcesosALosBotones(){
        for(int i=0; i<i_global; i++){
            accesoAlBoton[i]=0;
        }
    }
    /**
     * Clears every pick; seleccionar relies on this because it never clears old picks itself.
     */
    void DeseleccionarLosBotones(){
        for(int i=0; i<i_global; i++){
            boton_seleccionado[i]=0;
        }
    }
    /**
     * Called by Play again in both dialogs. Example: after a miss in round 3 with 2 hits,
     * numeroParaGanar 2 and indicCorecto 2 both return to 0, so the level restarts at round one.
     */
    void repetirDesDeCero(){
        numeroParaGanar=0;
        indic=0;
        indicCorecto=0;
        DeseleccionarLosBotones();
        // A round that bien scheduled must not start beside this one, and no tap counts until
        // the new tiles have been shown and hidden.
        if(temporizador2!=null) temporizador2.cancel();
        ok.setText("");
        DesactivarTodosLosAcesosALosBotones();
        // Must come before iniciar, which would otherwise return without starting the round.
        permisoParaFluir=1;
        iniciar();
    }
}
