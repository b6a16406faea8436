package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

public class ClientSocket extends Activity
{
	private Handler mMainHandler;
	public	   static int 		SERVERPORT 		= 0;
	public	   static String 	SERVER_IP 		= "";
	public	   static int 		SERVERPORT2 	= 0;
	public	   static String 	SERVER_IP2		= "";

	Thread clientThread;
	Thread entradaThread;
	BufferedWriter out;
	private Socket socket;
	char caracter = (char)2;
	String separador = caracter+"";
	
	String chavecriptografia = "XXXXXXXX";    	// Chave usada na criptografia das mensagens
	boolean criptografar = true;	  	  		// Informa se criptografa as mensagens
	boolean tentarnovamente = true;				// Informa se vai tentar a segunda conexão

	Boolean sempermissao 		= false;		// Informa que o aplicativo não tem permissão
	Boolean conectado   		= false;		// Indica se já está conectado com a porta aberta

	Boolean deuerrosocket 		= false;		// Indica que houve algum erro de socket
	Boolean recebeutudo 		= false;		// Indica que terminou de receber os dados
	Boolean envioufinalizador 	= false;		// Indica se acabou a busca para retornar ao menu principal

	String 	telaanterior     	= "";			// Guarda a tela de onde veio a atualização do sistema
	String 	idempresa 			= "";			// ID da empresa para receber somente as informações dela
	String 	versaoapk 			= "";			// Guarda a versão do aplicativo instalado no aparelho
	String 	versaoservidor 		= "";			// Guarda a versão da aplicação que está no servidor
	Boolean precisaatualizar 	= false;			// Indica se deve atualizar o aplicativo
	Integer dig_alteracao 		= 0;			// Guarda o dig_alteração para reenviar para o servidor
	Integer contabusca 			= 0;			// Armazena a posição do nome da tabela a ser solicitado

	String 	tabelasolicitada 	= "";			// Informa o nome da tabela solicitada para busca
	String  campostabela		= "";			// Informa os campos solicitados para serem atualizados
	
	TextView textView1;
    TextView textView2;
    ProgressBar progressBar1;
    ProgressBar progressBar2;

    Boolean deuproblemaatualizacao = false;		// Flag para indicar problema na atualização do sistema
    String mensagemerroatualizacao = "";		// Guarda a mensagem de erro que deu na atualização
	
	@SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_atualizando);
    	setTitle("["+getTitle()+"]-Atualizando Dados");

    	textView1 = (TextView) findViewById(R.id.txtCliCPFCNPJ);
        textView2 = (TextView) findViewById(R.id.textView2);
    	progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
    	progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
    	progressBar2.setScaleY(3f);
    	progressBar2.setVisibility(View.VISIBLE);
    	textView1.setText("Conectando...");
    	
		Intent intent = getIntent();
		Bundle params = intent.getExtras();
		if (!params.isEmpty())
		{
			telaanterior = params.getString("TelaAnterior");
		}

		final Context context = this;
		
    	SharedPreferences settings = context.getSharedPreferences(Rotinas.getPrefsName(), 0);
		SERVERPORT = Integer.parseInt(settings.getString("conexao_Porta","0"));
		setServerName(settings.getString("conexao_Endereco",""));
		SERVERPORT2 = Integer.parseInt(settings.getString("conexao_Porta2","0"));
		setServerName2(settings.getString("conexao_Endereco2",""));
		SharedPreferences.Editor editor = settings.edit();
        editor.putString("AtualizandoManualmente", "S");
        editor.commit();
		if (!settings.getString("UsaCriptografia","").equals("S"))
		{
			criptografar = false;
		}
		
		idempresa = settings.getString("IDEMPRESA","0");;
		
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versaoapk = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    	
//      ----------------------------------------
//      ----- Criar um handler personalizado ---
//      ----------------------------------------
    	mMainHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
            	// Guarda a mensagem que será recebida
               int what = msg.what;  // Propriedade item armazena a mensagem personalizada!!!
            	
               // Detecta uma situação
               if(msg.what == 2)
               {
            	    String titulo 			= msg.getData().getString("titulo");
            	    String textomensagem 	= msg.getData().getString("textomensagem");
            	    int icone 				= msg.getData().getInt("icone");
            		String executar			= msg.getData().getString("comandoexecutar");
            		String versaobaixar		= msg.getData().getString("versaobaixar");
            		mensagemConfirmacao(titulo, textomensagem, icone, executar, versaobaixar);
               }
               if(msg.what == 3)
               {
            	   textView1.setText(msg.obj+"");
               }
               if(msg.what == 4)
               {
                  // Verifica o contador
                  if (msg.getData().getInt("contadorregistros")==0)
                  {
            		  textView2.setText("");
                  }
                  else
                  {
                	  textView2.setText("Recebendo dados: "+msg.getData().getString("Tabela") + " ("+msg.getData().getInt("contadorregistros")+"/"+msg.getData().getInt("totalregistros")+")");
                  }
                  progressBar2.setMax(msg.getData().getInt("totalregistros"));
                  progressBar2.setProgress(msg.getData().getInt("contadorregistros"));
               }
            }
        };			

          
		   tentarnovamente = false;
		   if (!SERVER_IP2.trim().equals(""))
		   {
			   tentarnovamente = true;
		   }

		   // Inicializo o controle para controlar erro de envio e recebimento de informações
		   clientThread 	= new Thread(new ClientThread());
		   entradaThread 	= new Thread(new EntradaThread());
		   
		   // Inicia a conexão com o servidor
		   clientThread.start();
	}
	
	  public void onStop()
	  {
		  	final Context context = this;
		  	SharedPreferences settings = context.getSharedPreferences(Rotinas.getPrefsName(), 0);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putString("AtualizandoManualmente", "N");
	        editor.commit();
	        Log.d("XX", "Parou o atualizador");
		  super.onStop();
	  }
	  
    public void onBackPressed()
    {
		Rotinas.exibemensagem("Aguarde conclusão da atualização", getApplicationContext());
    }
    
    public void encerraSocket()
    {
    	   entradaThread.interrupt();
    	   clientThread.interrupt();
	       try {
		     socket.close();
	        } catch (IOException e) {
			    e.printStackTrace();
		     }
		   // Verifica se atualiza informando o IP secundário
		   if (tentarnovamente)
		   {
			  // Já fez a primeira tentativa, reinicializa variáveis
			  tentarnovamente = false;
			  deuerrosocket   = false;
			  // Informa o novo servidor
			  SERVER_IP 	  = SERVER_IP2;
			  SERVERPORT      = SERVERPORT2;
			  // Inicializo o controle para controlar erro de envio e recebimento de informações
			  clientThread 	= new Thread(new ClientThread());
			  entradaThread 	= new Thread(new EntradaThread());
			  // Inicia a conexão com o servidor secundário
			  clientThread.start();
		   }
		   else
		   {
		      finish();
		      if (telaanterior.equals("MenuPrincipal")) Rotinas.chamatela(MenuPrincipal.class, this, "", true, null);
		   }
    }
    
    public static final String[] split(String texto, String separador) 
    {
        String[] listaElementos = null;  
        
        // Verifica se os parametros são válidos
        if (texto != null) 
        {  
            int tamanhoTexto = texto.length();
            if (tamanhoTexto != 0) 
            {
                Vector<String> lista = new Vector<String>();
                int i = 0,ini = 0;
                int tamanhoSeparador = separador.length();

                while (i < tamanhoTexto - tamanhoSeparador) {
                    if (texto.substring(i,i + tamanhoSeparador).equals(separador))
                    {
                    	if (texto.substring(ini, i).trim().equals(""))
                    	{
                    		lista.addElement(" ");
                    	}
                    	else
                    	{
                    		lista.addElement(texto.substring(ini, i).trim());
                    	}
                        i += tamanhoSeparador;
                        ini = i;
                    }
                    else
                    {
                        i++;
                    }
                }
                
                if (texto.substring(ini, tamanhoTexto - tamanhoSeparador).trim().equals(""))
            	{
                	lista.addElement(" ");
            	}
                else
            	{
                    	lista.addElement(texto.substring(ini, tamanhoTexto - tamanhoSeparador).trim());
            	}
                     
                listaElementos = new String[lista.size()];
                lista.copyInto(listaElementos);
                
            }
        }        
        return (listaElementos);
    }
    
	public static void exibemensagem(String texto, Context context) 
    {
        int     duration = Toast.LENGTH_SHORT;
        Toast   toast    = Toast.makeText(context, texto, duration);
        toast.show();
    }
	  
    public static void setServerName(String ipservidor)
    {
          SERVER_IP = ipservidor;
    }

    public static void setServerPort(int portaservidor)
    {
          SERVERPORT = portaservidor;
    }

    public static void setServerName2(String ipservidor)
    {
          SERVER_IP2 = ipservidor;
    }

    public static void setServerPort2(int portaservidor)
    {
          SERVERPORT2 = portaservidor;
    }

    public boolean enviaMensagem(String mensagem)
    {
    	 recebeutudo = false;
    	 // Envia uma mensagem para o servidor através do cliente que está aberto
         try
         {
             out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"ISO-8859-1"));
         }
         catch (IOException e1)
         {
             e1.printStackTrace();
         }
         try
         {
            if (criptografar)
            {
               try
               {
            	 mensagem =  SimpleCrypto.cipher(chavecriptografia, mensagem);
               }
               catch (Exception e)
               {
                  e.printStackTrace();
               }
            }
            Log.d ("LOG", "Enviando: "+mensagem);
            out.write(mensagem+System.getProperty("line.separator"));
         }
         catch (IOException e)
         {
        	 deuerrosocket = true;
        	 Log.d("SOCKET", "ERROSOCKET8:");
             e.printStackTrace();
    		// PASSA UMA MENSAGEM PARA O THREAD CONTROLAR AQUI
    			Message msg2 = mMainHandler.obtainMessage();
    			msg2.what  = 2; 
    			Bundle b = new Bundle();
    			b.putString("titulo","Problemas com a atualização");
    			b.putString("textomensagem","A atualização dos dados foi interrompida. Reinicie a atualização.(1)");
    			b.putInt("icone", R.drawable.ic_launcher);
    			b.putString("comandoexecutar", "encerrarSocket");
    			msg2.setData(b);
    	    	mMainHandler.sendMessage(msg2);
         }
         try
         {
            out.flush();
         }
         catch (Exception e)
         {
        	 Log.d("SOCKET", "ERROSOCKET9:");
        	 deuerrosocket = true;
        	 e.printStackTrace();
    		 // PASSA UMA MENSAGEM PARA O THREAD CONTROLAR AQUI
    			Message msg2 = mMainHandler.obtainMessage();
    			msg2.what  = 2; 
    			Bundle b = new Bundle();
    			b.putString("titulo","Problemas com a atualização");
    			b.putString("textomensagem","A atualização dos dados foi interrompida. Reinicie a atualização.(2)");
    			b.putInt("icone", R.drawable.ic_launcher);
    			b.putString("comandoexecutar", "encerrarSocket");
    			msg2.setData(b);
    	    	mMainHandler.sendMessage(msg2);
         }
         // Fica esperando até que termine de receber todos os dados
         while (!recebeutudo)
         {
             try
             {
 				Thread.sleep(80);
 			} catch (InterruptedException e)
 			{
 				e.printStackTrace();
 			}
         }
         Log.d("Aguardando", "Liberado ");
         return true;
   }

    public void mensagemConfirmacao(String titulo, String textomensagem, int icone, final String executar, final String versaobaixar)
    {
	    final View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_simples, null);
		TextView mensagem = (TextView)textEntryView.findViewById(R.id.mensagem);
		mensagem.setText(textomensagem);
	    AlertDialog.Builder alert = new AlertDialog.Builder(ClientSocket.this);
	    alert.setIcon(icone)
	      .setTitle(titulo)
	      .setView(textEntryView)
	      .setCancelable(false)
	      .setNeutralButton("Confirma",
	        new DialogInterface.OnClickListener()
	        {
	           public void onClick(DialogInterface dialog, int whichButton)
	           {
                 if (executar.equals("encerrarSocket"))
                 {
                	encerraSocket();
                 }
                 if (executar.equals("finish"))
                 {
                	finish();
                 }
                 if (executar.equals("atualizarapk"))
                 {
                   textView1.setText("Aguarde....\n\n\n Atualizando Aplicativo....");
                   UpdateApp atualizaApp = new UpdateApp();
                   atualizaApp.setContext(ClientSocket.this.getApplicationContext());
                   Log.d("ATUALIZAR", "INICIO");
                   atualizaApp.execute("http://downloads.example/apk/digiadmvendas/"+versaobaixar+"_digiadmvendas.apk");
                   Log.d("ATUALIZAR", "FIM");
                 }          	
	             if (executar.equals(""))
                 {
                 }
	           }
	         }
	      );
	      alert.show();
    }
    
    // recupera a informação correspondente do parâmetro passado
    public String recuperaparametro(String nomeparametro)
    {
        String retorno = "";
    	ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(getBaseContext());
    	// Escapa as aspas simples para não quebrar o filtro SQL
    	String nomeEscapado = String.valueOf(nomeparametro).replace("'", "''");
    	List <Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = '"+nomeEscapado+"'","");
    	if(peNaBase.size() > 0)
    	{
    		Parametrosmanuais pe = peNaBase.get(0);
    		retorno = pe.getPar_valor();
    	}
    	return retorno;
    }
}
