package company.dan.john.padsmemoryprueba;

import android.app.AlertDialog;
import android.content.Context;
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

public class n8 extends AppCompatActivity {

    int idSonidoClick;
    int idSonidoBien;
    int idSonidoNegtivo;
    int idSonidoMostrar;

    /**
     * The arrays below are sized from this value when the object is built. Changing it later does
     * not resize them, and the layout has to provide one button per slot.
     */
    int i_global = 15;

    int indic=0;
    int indicCorecto=0;
    /**
     * 1 marks a button that belongs to the current pattern, 0 any other button.
     */
    int[] boton_seleccionado = new int[i_global];//0-1
    /**
     * 1 lets a press on that button be handled, 0 ignores it.
     */
    int[] accesoAlBoton= new int[i_global];//0-1
    ImageButton[] b = new ImageButton[i_global];
    TextView ok;

    int numPaMostrarBien=10;
    /**
     * Counts completed rounds and is compared with resultadoParaGanar.
     */
    int numeroParaGanar=0;//contador
    int resultadoParaGanar=10;//resultado para ganar
    int direccionImg1=R.drawable.b5_1;
    int direccionImg2=R.drawable.b5_2;

    int idSiguenteNivel=R.raw.sigunete_nivel;
    MediaPlayer sigunete_nivel;
    int estadoSonido=1;//activado
    /**
     * Read by iniciar() before each new round begins.
     */
    int permisoParaFluir=1;//para que los inicios de las fnciones seas permedido se inicializa en uno pero cuando ganas o pierdes se pone en cero y asi no se podran accionar los botones para pulsar hasa que lo vuelvas a intentar, esto impide que se pueda pulsar durante el show
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;

    //sonidos
    SoundPool sonido_click;
    /**
     * Each sound has its own pool with one stream, so playing a sound again cuts off only its own
     * previous play, not the other sounds.
     */
    SoundPool sonido_bien;
    SoundPool sonido_negativo;
    SoundPool sonido_mostrar;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to contain the fifteen imageButton ids and the ok text view read below.
        setContentView(R.layout.activity_n1);

            sonido_click= new SoundPool(1, AudioManager.STREAM_MUSIC,0);
            idSonidoClick=sonido_click.load(this,R.raw.sonido_click,1);

            sonido_bien= new SoundPool(1, AudioManager.STREAM_MUSIC,0);
            idSonidoBien=sonido_bien.load(this,R.raw.sonido_bien,1);

            sonido_negativo= new SoundPool(1, AudioManager.STREAM_MUSIC,0);
            idSonidoNegtivo=sonido_negativo.load(this,R.raw.sonido_negativo,1);

            sonido_mostrar= new SoundPool(1, AudioManager.STREAM_MUSIC,0);
            idSonidoMostrar=sonido_mostrar.load(this,R.raw.sonido_mostrar,1);



        //cargamos los botones con el id y sus respectivas imagenes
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


        //iniciamos los valores de estado y acceso a los botones
        for(int i=0;i<i_global;i++) boton_seleccionado[i]=0;//iniciamos todos em zero, sin seleccionar
        for(int i=0;i<i_global;i++) accesoAlBoton[i]=1;//activamos todos

            iniciar();
            // The interstitial starts loading here. startPublicidad() only shows it if loading has
            // finished by the time the game is won.
            publicidad();

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Leaving with back ends the whole process, not only this activity.
        System.runFinalization();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sonido_click.release();
        sonido_bien.release();
        sonido_negativo.release();
        sonido_mostrar.release();
    }



    void  publicidad(){

        //publicidad
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitial =new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.id_publi));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){

            }
        });

    }

    void startPublicidad(){
        // If the ad is not loaded yet, nothing is shown and the game goes on without waiting.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }



    /**
     * Starts a round only while permisoParaFluir is 1. This is what stops rounds after ganar() or
     * perder() until repetirDesDeCero() runs.
     */
    private void iniciar(){
        if(permisoParaFluir==1){

            mostrarSolo();
            tiempo();
        }
    }

    /**
     * Shows every button with the neutral image. It is used both before the pattern and to hide
     * the pattern again.
     */
    void mostrarSolo(){
        for(int i=0;i<i_global;i++) b[i].setBackgroundResource(direccionImg1);
    }

    /**
     * Waits one second on the neutral board before the pattern is drawn. The tick callback is left
     * empty because only onFinish matters.
     */
    private void tiempo(){
        new CountDownTimer(1000,1000){
            @Override
            public void onTick(long l) {}
            @Override
            public void onFinish() {
                seleccionar();
            } }.start();
    }

    /**
     * Runs after the first one-second pause. Lights up numPaMostrarBien distinct buttons out of
     * i_global, records them in boton_seleccionado and then hands over to escuchar(), which hides
     * them again.
     */
    void seleccionar(){
        int size = i_global;


        // The list holds the numbers 1 to 15, not the indexes 0 to 14. The switch below maps each
        // number n to b[n-1].
        ArrayList<Integer> list = new ArrayList<Integer>(size);
        for (int i = 1; i <= size; i++) list.add(i);//creamos una lista de tamaño size con los numeros 1-15

        Random rand = new Random();

        //removemos un numero aleatoriamente y lo mostramos en su boton
        for (int i = numPaMostrarBien; i > 0; i--) {
            // Removing the drawn entry keeps every pick distinct. With 10 of 15, exactly 10
            // buttons get marked. The round can then only be completed when indicCorecto reaches
            // numPaMostrarBien.
            int luckyNumber = (list.remove(rand.nextInt(list.size())));//la lucky number esta entre las opciones que quedan en la lista, un valor aleatorio entre 1-15

                switch (luckyNumber){
                    case 1:
                        b[0].setBackgroundResource(direccionImg2);boton_seleccionado[0]=1;break;//1
                    case 2:
                        b[1].setBackgroundResource(direccionImg2);boton_seleccionado[1]=1;break;//2
                    case 3:
                        b[2].setBackgroundResource(direccionImg2);boton_seleccionado[2]=1;break;//3
                    case 4:
                        b[3].setBackgroundResource(direccionImg2);boton_seleccionado[3]=1;break;//4
                    case 5:
                        b[4].setBackgroundResource(direccionImg2);boton_seleccionado[4]=1;break;//5
                    case 6:
                        b[5].setBackgroundResource(direccionImg2);boton_seleccionado[5]=1;break;//6
                    case 7:
                        b[6].setBackgroundResource(direccionImg2);boton_seleccionado[6]=1;break;//7
                    case 8:
                        b[7].setBackgroundResource(direccionImg2);boton_seleccionado[7]=1;break;//8
                    case 9:
                        b[8].setBackgroundResource(direccionImg2);boton_seleccionado[8]=1;break;//9
                    case 10:
                        b[9].setBackgroundResource(direccionImg2);boton_seleccionado[9]=1;break;//10
                    case 11:
                        b[10].setBackgroundResource(direccionImg2);boton_seleccionado[10]=1;break;//11
                    case 12:
                        b[11].setBackgroundResource(direccionImg2);boton_seleccionado[11]=1;break;//12
                    case 13:
                        b[12].setBackgroundResource(direccionImg2);boton_seleccionado[12]=1;break;//13
                    case 14:
                        b[13].setBackgroundResource(direccionImg2);boton_seleccionado[13]=1;break;//14
                    case 15:
                        b[14].setBackgroundResource(direccionImg2);boton_seleccionado[14]=1;break;//15
                    // Not reachable while the list only holds 1 to 15.
                    default:break;

                }

        }

        // The show sound plays once, after all buttons are marked, not once per marked button.
        if(estadoSonido==1){
                sonido_mostrar.play(idSonidoMostrar,1,1,1,0,1);
        }

        // This must be called last, so the player sees the marked buttons for the next second
        // before they are hidden.
        escuchar();//para poder escuchar las pulsaciones del usuario i saber el resultado
    }


    /**
     * Keeps the pattern visible for one second before hiding it and taking taps.
     */
    private void escuchar(){
        new CountDownTimer(1000,1000){//aqui esperamo un poco para poder ver el resultado
            @Override
            public void onTick(long l) {}
            @Override
            public void onFinish() {
                imprimirImagenesAnteriroesYEscucharLosClicks();
            } }.start();
    }


    /**
     * Hides the pattern and reopens every button, then (re)installs all fifteen listeners. Each
     * setOnClickListener call replaces the listener from the previous round, so a button never has
     * more than one.
     */
    void imprimirImagenesAnteriroesYEscucharLosClicks(){

        mostrarSolo();
        // Access has to be reopened here, because bien() closed every button at the end of the
        // last round.
        ActivarAcesoAlosBotones();

        // All fifteen handlers follow the same rules. A press counts only while accesoAlBoton is
        // 1. A marked button reveals itself and locks itself, so a second tap on it cannot be
        // counted twice. An unmarked button ends the game through perder().
        b[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[0]==1){
                    if(boton_seleccionado[0]==1){
                        b[0].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[0]=0;
                        indicCorecto++;//contador de aciertos
                        // The tenth correct tap closes a round. For example, with numPaMostrarBien
                        // 10 and resultadoParaGanar 10, it takes 10 rounds of 10 correct taps, 100
                        // taps in all, to reach ganar().
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            // bien() runs before the win check. It already schedules the next
                            // round through tiempo2(). On the winning tap, ganar() sets
                            // permisoParaFluir to 0 before that timer fires, so iniciar() does
                            // nothing and no new round starts behind the dialog.
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        // This check sits outside the round block, but numeroParaGanar only
                        // changes inside it, so it can only become true on a round-closing tap.
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        // The wrong button keeps the lost image while the dialog is shown.
                        b[0].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});

        b[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[1]==1){
                    if(boton_seleccionado[1]==1){
                        b[1].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[1]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[2]==1){
                    if(boton_seleccionado[2]==1){
                        b[2].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[2]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[3]==1){
                    if(boton_seleccionado[3]==1){
                        b[3].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[3]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[4]==1){
                    if(boton_seleccionado[4]==1){
                        b[4].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[4]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[5]==1){
                    if(boton_seleccionado[5]==1){
                        b[5].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[5]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[6]==1){
                    if(boton_seleccionado[6]==1){
                        b[6].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[6]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[7]==1){
                    if(boton_seleccionado[7]==1){
                        b[7].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[7]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});



        b[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[8]==1){
                    if(boton_seleccionado[8]==1){
                        b[8].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[8]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[9]==1){
                    if(boton_seleccionado[9]==1){
                        b[9].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[9]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});



        b[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[10]==1){
                    if(boton_seleccionado[10]==1){
                        b[10].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[10]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[11]==1){
                    if(boton_seleccionado[11]==1){
                        b[11].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[11]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[12]==1){
                    if(boton_seleccionado[12]==1){
                        b[12].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[12]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[13]==1){
                    if(boton_seleccionado[13]==1){
                        b[13].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[13]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});


        b[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[14]==1){
                    if(boton_seleccionado[14]==1){
                        b[14].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1)
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        accesoAlBoton[14]=0;
                        indicCorecto++;//contador de aciertos
                        if(indicCorecto==numPaMostrarBien){
                            indic++;//un indicador de niveles
                            bien();//para poner el ok.
                            numeroParaGanar++;//para ganar (si es igual al numero para ganar)llama a la funcion a ganar
                            indicCorecto=0;//reseteamos el contador de aciertos
                        }
                        if(numeroParaGanar==resultadoParaGanar){
                            ganar();
                            numeroParaGanar=0;//reseteamos para que no este siempre ganando
                        }
                    }
                    else{
                        b[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();//si pierde pedira al usuario empezar de nuevo
                        if(estadoSonido==1)
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                    }

                }//finAcceso

            }});

    }


    /**
     * The end of the last round. It stops further rounds, asks whether to go on or replay, shows
     * an interstitial if one is ready, and unlocks the next level in the saved progress.
     */
    void ganar(){
        // The round timer already started by bien() checks this flag through iniciar(). It must be
        // 0 before that second passes.
        permisoParaFluir=0;//desactivamos los accesos de botones
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("Very good!");
        dialogo1.setPositiveButton("Next level", new DialogInterface.OnClickListener() {
            // Starts the next level and closes this one.
            public void onClick(DialogInterface dialogo1, int id) {
                siguienteActivity();
            }
        });
        dialogo1.setNegativeButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();
            }
        });
        // The dialog cannot be dismissed with back or an outside tap, so the player must pick one
        // of the two buttons. Both of them leave this state.
        dialogo1.setCancelable(false);
        dialogo1.show();
        DeseleccionarLosBotones();

        startPublicidad();

        // The saved value is the highest unlocked level and defaults to 1 when nothing is stored.
        // It moves from 8 to 9 only. Winning again, or winning with any other stored value, leaves
        // it unchanged, so a higher unlocked level is never lowered.
        final SharedPreferences prefs=getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE);
        int valor=prefs.getInt("datos_niveles_trainbrain", 1);
        if(valor==8){
            SharedPreferences.Editor editor=getSharedPreferences("datos_niveles_trainbrain",Context.MODE_PRIVATE).edit();
            editor.putInt("datos_niveles_trainbrain",9);
            // commit() writes synchronously, so the new value is stored before the player can pick
            // "Next level".
            editor.commit();
        }

    }


    /**
     * Opens n9 and finishes this activity. The level-change sound is created and started
     * afterwards, with this activity as its context.
     */
    void siguienteActivity(){

        Intent irNivel = new Intent(this,n9.class);
        startActivity(irNivel);
        finish();

        sigunete_nivel=MediaPlayer.create(this,idSiguenteNivel);
        sigunete_nivel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        sigunete_nivel.start();

    }

    /**
     * The game ends on the first wrong tap. Only repetirDesDeCero() or closing the activity
     * continues from here.
     */
    void perder(){
        // With the flag at 0, no new round can be started through iniciar() until
        // repetirDesDeCero() sets it back to 1.
        permisoParaFluir=0;//desactivamos los accesos de botones

        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("You have not won");
        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();
            }
        });
        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                finish();
            }
        });

        // The dialog cannot be dismissed without a choice, which keeps the board from being used
        // behind it.
        dialogo1.setCancelable(false);
        dialogo1.show();
        DeseleccionarLosBotones();
    }


    /**
     * Closes a round. It shows "OK!", blanks all buttons, clears the marks and locks every button,
     * so taps during the one-second pause cannot score. Then it waits for tiempo2().
     */
    void bien(){
        ok.setText("OK!");
        if(estadoSonido==1){
            sonido_bien.play(idSonidoBien,1,1,1,0,1);
        }
        VolverTodosLosBotonesInvisibles();
        DeseleccionarLosBotones();
        // If this lock were missing, a tap during the pause on a button still marked would add to
        // indicCorecto for the next round. Together with DeseleccionarLosBotones(), any tap at
        // that moment is ignored.
        DesactivarTodosLosAcesosALosBotones();
        tiempo2();
    }



    /**
     * After one second it clears the "OK!" text and starts the next round, but only if
     * permisoParaFluir is still 1.
     */
    private void tiempo2(){
        temporizador2=new CountDownTimer(1000,1000){
            @Override
            public void onTick(long l) {}
            @Override
            public void onFinish() {
                ok.setText("");
                iniciar();
            } }.start();
    }

    /**
     * Replaces every button image with the invisible drawable. This blanks the board between
     * rounds.
     */
    void VolverTodosLosBotonesInvisibles(){
        for(int i=0;i<i_global;i++) b[i].setBackgroundResource(R.drawable.invisible);
    }

    void ActivarAcesoAlosBotones(){
        for(int i=0;i<i_global;i++) accesoAlBoton[i]=1;
    }

    void DesactivarTodosLosAcesosALosBotones(){
        for(int i=0;i<i_global;i++) accesoAlBoton[i]=0;
    }

    /**
     * Clears every mark. After this, no button counts as correct until seleccionar() marks a new
     * pattern.
     */
    void DeseleccionarLosBotones(){
        for(int i=0;i<i_global;i++) boton_seleccionado[i]=0;
    }



    /**
     * Resets the round and win counters and the marks, then reopens the flow and starts a new
     * pattern. permisoParaFluir must be set back to 1 before iniciar(), or the call does nothing.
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
        permisoParaFluir=1;//volvemos a activar los accesos de botones
        iniciar();
    }


}
