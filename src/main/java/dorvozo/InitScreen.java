/*
 * Shows a fixed-size start window, centred on the screen, with a logo behind three buttons and a
 * read-only field for the map path. The constructor sizes the frame, then builds its contents,
 * then makes it visible. Button clicks all come back to actionPerformed, which tells them apart by
 * source. Exit ends the program, Start closes this window and asks the game to start its engine,
 * and Load Map lets the user pick a file that is handed to the game and shown in the field.
 */
package dorvozo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InitScreen extends JFrame implements ActionListener
{

    /**
     * Game object that receives the chosen map file and is told to start; it is set once, in the
     * constructor.
     */
    private DorvoZo gameRef;
    private JButton btnStart;
    private JButton btnExit;
    private JButton btnOpenMap;
    private JFileChooser mapChooser;
    private JLabel logo;
    private JLabel mapLabel;
    private JTextField mapStatus;

    public InitScreen(DorvoZo gameRef)
    {
        super("Ai Cap'n");
        this.gameRef = gameRef;
        // Sizing must come before the contents are built, because initContents centres the control
        // panel using this frame's width.
        initScreen();
        initContents();
        this.setVisible(true);
    }

    private void initScreen()
    {
        setSize(368, 241);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame, e.g. on a 1920-pixel-wide screen the left edge is 960 - 184 = 776.
        double left = screenSize.getWidth() / 2 - this.getWidth() / 2;
        double top = screenSize.getHeight() / 2 - this.getHeight() / 2;
        setLocation((int) left, (int) top);
        setResizable(false);
        // Closing the window ends the whole program, just as the Exit button does.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    private void initContents()
    {
        btnStart = new JButton("Start game");
        btnExit = new JButton("Exit");
        btnOpenMap = new JButton("Load Map");
        mapChooser = new JFileChooser();
        mapLabel = new JLabel("Current map:");
        mapLabel.setForeground(Color.WHITE);
        mapStatus = new JTextField(20);
        // Only actionPerformed writes to this field, and only after a file choice is approved.
        mapStatus.setEditable(false);

        btnOpenMap.addActionListener(this);
        btnStart.addActionListener(this);
        btnExit.addActionListener(this);
        JPanel controls = new JPanel(new FlowLayout());
        controls.add(btnOpenMap);
        controls.add(btnStart);
        controls.add(btnExit);
        controls.add(mapLabel);
        controls.add(mapStatus);
        // Explicit size and location are needed because the layered pane places children by their
        // bounds. Here that gives x = 184 - 150 = 34 and y = 120.
        controls.setSize(300, 100);
        controls.setLocation(this.getWidth()/2 - controls.getWidth()/2, 120);
        controls.setOpaque(false);
        ((JPanel)this.getContentPane()).setOpaque(false);
        ImageIcon logoicon = new ImageIcon(getClass().getResource("/IMAGES/aicapnlogo.gif"));
        logo = new JLabel(logoicon);
        logo.setBounds(0, 0, 368, 241);
        JLayeredPane layered = this.getLayeredPane();
        // Wrapping the value in Integer selects the layer overload, and the minimum layer keeps
        // the logo behind everything. The plain int on the next line is a child index, so the
        // controls go in the default layer, which is still above the logo.
        layered.add(logo, Integer.valueOf(Integer.MIN_VALUE));
        layered.add(controls, 1);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == btnExit)
        {
            System.exit(0);
        }
        else if (e.getSource() == btnStart)
        {
            // The start window is disposed before the game engine is initialised, so it is gone
            // once play begins.
            this.dispose();
            gameRef.initGameEngine();
        }
        else if (e.getSource() == btnOpenMap)
        {
            // The dialog is modal, so this call blocks until the user approves or cancels.
            int result = mapChooser.showOpenDialog(this);

            // On cancel or error the previous map and the shown path stay as they were.
            if (result == JFileChooser.APPROVE_OPTION)
            {
                gameRef.setMap(mapChooser.getSelectedFile());
                mapStatus.setText(mapChooser.getSelectedFile().getAbsolutePath());
            }
        }
    }
}
